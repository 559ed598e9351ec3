/*
 * Shows and edits the signed-in user's profile, choosing which fields appear by user type id 4
 * versus any other type. onCreate binds the views, hides fields by type and, if the network is up,
 * fetches the profile with loadProfile, which fills each view or writes "--" when a value is null
 * or empty. The Update button validates the name and sends every displayed field back through
 * updateProfile, which strips the "--" placeholders. A picked photo is saved to a file and
 * uploaded by uploadImage, which stores the returned name in profilePic and then calls
 * updateProfile so the profile record points at the new picture. Both date fields share one
 * picker, and isDobPicker decides which field gets the result.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import base.ui.activity.BaseActivity;
import base.network.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.BitmapSaver;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.ImagePicker;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.DateUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Registered as the picker's listener, so onDateSet receives dates for both the birth date and the
 * licence renewal fields.
 */
public class ProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener
{

    @BindView(R.id.txtDOB)
    TextView mTxtDob;
    @BindView(R.id.txtLicennceRenew)
    TextView mTxtLicennceRenew;
    @BindView(R.id.edtName)
    EditText mEdtName;
    @BindView(R.id.edtEmail)
    EditText mEdtEmail;
    @BindView(R.id.edtLicense)
    EditText mEdtLicense;
    @BindView(R.id.edtAddress)
    EditText mEdtAddress;
    @BindView(R.id.layoutEmail)
    RelativeLayout mLayoutEmail;
    @BindView(R.id.layoutLicense)
    RelativeLayout mLayoutLicense;
    @BindView(R.id.layoutAddress)
    RelativeLayout mLayoutAddress;
    @BindView(R.id.layoutRenewableLicense)
    RelativeLayout mLayoutLicanseRenewable;
    @BindView(R.id.imageProfile)
    CircleImageView mImageProfile;
    @BindView(R.id.txtContact)
    TextView mTxtPhone;
    @BindView(R.id.layoutDOB)
    RelativeLayout mLayoutDob;
    @BindView(R.id.app_bar_toolbar)
    Toolbar mActionBarToolbar;


    /**
     * Set in onClick just before the picker opens and read in onDateSet: true sends the chosen
     * date to the birth date field, false to the licence renewal field.
     */
    boolean isDobPicker;
    private LoadingDialog loadingDialog;
    /**
     * Holds the most recently picked day; onDateSet overwrites only year, month and day, so the
     * time of day stays as it was when the activity was created.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Picture file name, set by loadProfile or by a successful upload and sent as Pic by
     * updateProfile; it stays null if neither has set it.
     */
    private String profilePic;
    /**
     * "Driver" for user type id 4 and "Teacher" otherwise; passed to BitmapSaver when a picked
     * photo is written to a file.
     */
    String userType;
    /**
     * Pending profile request, cancelled in onDestroy so its answer never reaches a destroyed
     * activity.
     */
    private Call<JsonObject> profileCall;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activty_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Views must be bound before this call, because it changes their visibility.
        setupLayoutVisibility();

        if (mActionBarToolbar != null)
        {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }
        // Created before loadProfile, which shows it at once.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        userType = AppPreferences.getUserTypeId(this) == 4 ? "Driver" : "Teacher";
        // Without a connection the profile is never requested, and the views keep their layout
        // defaults.
        if(NetworkUtils.isNetworkAvailable(this))
        loadProfile();
        else
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (profileCall != null)
            profileCall.cancel();
        // Dismissing here keeps the loading dialog from outliving the activity while a request is
        // still running.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow closes the screen instead of navigating to a parent.
            case android.R.id.home:
            {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.textView6, R.id.textchangePassword, R.id.textView10, R.id.imageView1, R.id.btnUpdate})
    public void onClick(View view)
    {
        Calendar now = Calendar.getInstance();
        switch (view.getId())
        {
            // Both date labels share one picker; the id of the clicked view decides which field
            // receives the result.
            case R.id.textView10:
            case R.id.textView6:
                // textView6 means birth date; textView10 leaves isDobPicker false, which means
                // licence renewal.
                isDobPicker = view.getId() == R.id.textView6;
                // The picker always opens on today's date, not on the date already shown.
                DatePickerDialog dpd = DatePickerDialog.
                        newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                break;
            case R.id.textchangePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.imageView1:
                // Request code 234 is matched in onActivityResult to handle the picked image.
                startActivityForResult(ImagePicker.getPickImageIntent(this), 234);
                break;
            case R.id.btnUpdate: {

                // set the name text again before validating it
                String text=mEdtName.getText().toString();
                mEdtName.setText("");
                mEdtName.setText(text);

                // Only the name is checked; other fields may be empty or hold the "--" placeholder
                // and are still sent.
                if(validateName())
                {
                    updateProfile(true);
                }

                break;
            }
        }
    }

    /**
     * A name made only of whitespace counts as empty and is reported with a snackbar instead of a
     * toast.
     */
    public boolean validateName() {
        if (TextUtils.isEmpty(mEdtName.getText().toString().trim())) {
            Snackbar.make(mEdtEmail, "Please enter name", Snackbar.LENGTH_SHORT).show();
                return false;
            }
        return true;
    }


    private void loadProfile()
    {
        loadingDialog.show();
        final JsonObject data = new JsonObject();
        // The server identifies the user by the stored connection value, id and user type id.
        data.addProperty("DbCon", AppPreferences.getDbCon(this));
        data.addProperty("Id", AppPreferences.getId(this));
        data.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));

        Call<JsonObject> call = ApiClient.getInstance(this).getBaseService().getProfile(AppUtils.getRequestHeaders(this), data);
        // Kept so onDestroy can cancel it.
        profileCall = call;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx response or an empty body shows the HTTP status message instead.
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared without regard to case; any other value shows the
                    // server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // When Profile is JSON null, no view is changed and the layout defaults
                        // stay.
                        if(!response.body().get("Profile").isJsonNull()){

                            JsonObject profile = response.body().getAsJsonObject("Profile");

                            // Every field follows the same rule: a JSON null or an empty string
                            // becomes the "--" placeholder, which updateProfile removes before
                            // sending.
                            if(!profile.get("Name").isJsonNull() && !TextUtils.isEmpty(profile.get("Name").getAsString())){
                                mEdtName.setText(profile.get("Name").getAsString());
                            }else{
                                mEdtName.setText("--");
                            }

                            if(!profile.get("Email").isJsonNull() && !TextUtils.isEmpty(profile.get("Email").getAsString())){
                                mEdtEmail.setText(profile.get("Email").getAsString());
                            }else{
                                mEdtEmail.setText("--");
                            }

                            if(!profile.get("Address").isJsonNull() && !TextUtils.isEmpty(profile.get("Address").getAsString())){
                                mEdtAddress.setText(profile.get("Address").getAsString());
                            }else{
                                mEdtAddress.setText("--");
                            }

                            if(!profile.get("LicenseNo").isJsonNull() && !TextUtils.isEmpty(profile.get("LicenseNo").getAsString())){
                                mEdtLicense.setText(profile.get("LicenseNo").getAsString());
                            }else{
                                mEdtLicense.setText("--");
                            }

                            if(!profile.get("ContactNo").isJsonNull() && !TextUtils.isEmpty(profile.get("ContactNo").getAsString())){
                                mTxtPhone.setText(profile.get("ContactNo").getAsString());
                            }else{
                                mTxtPhone.setText("--");
                            }

                            if(!profile.get("DOB").isJsonNull() && !TextUtils.isEmpty(profile.get("DOB").getAsString())){


                                // Runs of whitespace collapse to one space so the value fits the
                                // pattern; for example "Jan  5 1990 12:00AM" becomes "Jan 5 1990
                                // 12:00AM".
                                String dateFromServer = profile.get("DOB").getAsString().replaceAll("\\s+", " ");
                                String date = DateUtils.formatDate("MMM dd, yyyy",
                                            DateUtils.parseDateTime("MMM dd yyyy hh:mma", dateFromServer));

                                // An empty result from the formatter shows the "--" placeholder
                                // instead of a blank label.
                                if(!TextUtils.isEmpty(date)){
                                    mTxtDob.setText(date);
                                }else{
                                    mTxtDob.setText("--");
                                }

                            }else{
                                mTxtDob.setText("--");
                            }

                            if(!profile.get("DateOfLicenseRenewal").isJsonNull() && !TextUtils.isEmpty(profile.get("DateOfLicenseRenewal").getAsString())){

                                try {
                                    // Double quotes are stripped before the renewal date is
                                    // converted from the server pattern to the display pattern.
                                    String date = DateUtils.convertDateFormat("MMM dd yyyy hh:mma",
                                            profile.get("DateOfLicenseRenewal").getAsString().replace("\"", ""), "MMM dd, yyyy");
                                        if(!TextUtils.isEmpty(date)){
                                                mTxtLicennceRenew.setText(date);
                                }else{
                                mTxtLicennceRenew.setText("--");

                            }
                                } catch (Exception e) {
                                        // If the conversion throws, the label keeps whatever text
                                        // it had before.
                                        e.printStackTrace();
                                }

                            }else{
                                mTxtLicennceRenew.setText("--");
                            }


                            // The placeholder is set first, so when Pic is empty no earlier image
                            // stays in the view.
                            mImageProfile.setImageDrawable(AppUtils.getDrawableCompat(ProfileActivity.this, R.drawable.person_image_empty));

                            if(!profile.get("Pic").isJsonNull() && !TextUtils.isEmpty(profile.get("Pic").getAsString())){
                                // Remembered so that updateProfile sends the same picture name
                                // back.
                                profilePic = profile.get("Pic").getAsString();
                                // The image URL is built from the stored host, then "Pics/", then
                                // the school id, then the file name.
                                Glide.with(ProfileActivity.this).
                                        load(AppPreferences.getHostUrl(ProfileActivity.this) +  "Pics/" +
                                                AppPreferences.getSchoolId(ProfileActivity.this) + "/" + profile.get("Pic").getAsString())
                                        .asBitmap()
                                        .into(mImageProfile);
                            }

                        }
                    } else {
                        Toast.makeText(ProfileActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Hidden after every branch of a delivered response, including the ones that show
                // error toasts.
                if (loadingDialog != null)
                    loadingDialog.hide(ProfileActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // A call cancelled in onDestroy ends here; returning skips the toast and dialog
                // work for a closing activity.
                if (call.isCanceled())
                    return;
                Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ProfileActivity.this);
            }
        });
    }

    /**
     * isProfileUpdate only chooses the success toast: true from the Update button, false after a
     * photo upload. The method checks the network itself, so both callers get the no-network
     * toast.
     */
    private void updateProfile(final boolean isProfileUpdate) {

        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        final JsonObject data = new JsonObject();
        // Each "--" placeholder written by loadProfile is removed, so an unset field is sent
        // empty.
        data.addProperty("Address", mEdtAddress.getText().toString().replace("--", ""));
        data.addProperty("Id", AppPreferences.getId(this).replace("--", ""));
        // Dates are sent in the "MMM dd, yyyy" display form, not in the pattern the server returns
        // in loadProfile.
        data.addProperty("DOB", mTxtDob.getText().toString().replace("--", ""));
        data.addProperty("DbCon", AppPreferences.getDbCon(this));
        data.addProperty("Email", mEdtEmail.getText().toString().replace("--", ""));
        data.addProperty("LicenseNo", mEdtLicense.getText().toString().replace("--", ""));
        data.addProperty("Name", mEdtName.getText().toString().replace("--", "").trim());
        // Sent as JSON null when no picture name has been loaded or uploaded; otherwise the
        // current picture is kept on a text update.
        data.addProperty("Pic", profilePic);
        data.addProperty("DateOfLicenseRenewal", mTxtLicennceRenew.getText().toString().replace("--", ""));
        data.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));

        Call<JsonObject> call = ApiClient.getInstance(this).getBaseService().updateProfile(AppUtils.getRequestHeaders(this), data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if(isProfileUpdate){
                            Toast.makeText(ProfileActivity.this, "Profile updated successfully", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ProfileActivity.this, "Image uploaded successfully", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ProfileActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null)
                    loadingDialog.hide(ProfileActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ProfileActivity.this);
            }
        });

    }

    private void setupLayoutVisibility(){
        // User type 4 hides email and birth date and shows licence renewal; any other type hides
        // licence number, address and licence renewal.
        if(AppPreferences.getUserTypeId(this) == 4){
            mLayoutEmail.setVisibility(View.GONE);
            mLayoutDob.setVisibility(View.GONE);
            mLayoutLicanseRenewable.setVisibility(View.VISIBLE);
        }else{
            mLayoutLicense.setVisibility(View.GONE);
            mLayoutAddress.setVisibility(View.GONE);
            mLayoutLicanseRenewable.setVisibility(View.GONE);
        }
        // Keeps the soft keyboard closed when the screen opens, so no edit field brings it up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.MONTH, monthOfYear);
        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);


        // Only the date parts change, so the shared calendar keeps its time of day between picks.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Formatting and then parsing with the day-only pattern gives a Date for the chosen day,
        // which is checked against the current instant below.
        String date = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        Date serverDate = DateUtils.parseDate("MMM dd, yyyy", date);
        Date currentDate = new Date();
        // Birth dates later than now are rejected and renewal dates earlier than now are rejected;
        // after a rejection the field keeps its previous text.
        if(isDobPicker){
            if(currentDate.compareTo(serverDate) < 0){
                Toast.makeText(this, "You are not allowed to select future date", Toast.LENGTH_SHORT).show();
                return;
            }else{
                mTxtDob.setText(date);
            }

        }else{
            if(currentDate.compareTo(serverDate) > 0){
                Toast.makeText(this, "You are not allowed to select past date", Toast.LENGTH_SHORT).show();
                return;
            }else{
                mTxtLicennceRenew.setText(date);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 234:
            {
                // A null bitmap leaves both the view and the server untouched.
                Bitmap bitmap = ImagePicker.getBitmapFromResult(this, resultCode, data);
                if (bitmap != null)
                {
                    // The new picture is shown before the upload finishes and stays shown even if
                    // the upload fails.
                    mImageProfile.setImageBitmap(bitmap);
                    BitmapSaver bitmapSaver = new BitmapSaver();
                    // The bitmap is written to a file whose path BitmapSaver returns, and that
                    // file is then uploaded.
                    uploadImage(new File(bitmapSaver.saveBitmap(this, userType, bitmap, true)));
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the picture as a multipart part named "file" along with the token, school id, user
     * type and id. When the body contains "Success.", the rest of the body becomes profilePic, so
     * "Success.abc.jpg" gives "abc.jpg", and updateProfile(false) then saves it to the profile.
     */
    private void uploadImage(File file) {
        loadingDialog.show();

        String userType = AppPreferences.getUserTypeId(this) == 4 ? "Driver" : "Teacher";

        RequestBody schoolId = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
        RequestBody userTypeBody = RequestBody.create(MultipartBody.FORM, userType);
        // The id part is the stored student id, read from preferences like the other parts.
        RequestBody id = RequestBody.create(MultipartBody.FORM, String.valueOf(AppPreferences.getStudentId(this)));
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), body);

        // Uses the alternate service, whose answer is read as a plain string, not JSON.
        Call<String> call = ApiClient.getInstance(this).getAlternateService().imageUpload(token, schoolId, userTypeBody, id, fileToUpload);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An unsuccessful response is reported as "not responding", the same as a network
                // failure.
                if (response != null && response.isSuccessful()) {
                    if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                        profilePic = response.body().replace("Success.", "");
                        updateProfile(false);
                    }else{
                        Toast.makeText(ProfileActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null)
                            loadingDialog.hide(ProfileActivity.this);
                    }
                } else {
                    Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                        loadingDialog.hide(ProfileActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ProfileActivity.this);
            }
        });

    }
}
