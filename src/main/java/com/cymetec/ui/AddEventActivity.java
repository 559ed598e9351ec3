/*
 * Lets the user create a new gallery entry or edit an existing one, then posts it to the server as
 * either a video link or an image with title, details and a date range. onCreate picks the mode
 * from an optional parcelable Event extra and pre-fills the form when editing. Date fields are set
 * through DatePickerDialog, and onDateSet writes back into the shared calendar and raw strings.
 * Cover images come back in onActivityResult and are saved to a local file. Save validates the
 * dates and then either uploads the image first or goes straight to createEvent or updateEvent,
 * which share one loading dialog.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Event;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.BitmapSaver;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.ImagePicker;
import com.cymetec.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The activity is the listener for both date pickers, so onDateSet uses pickingStartDate to tell
 * which field the chosen date belongs to.
 */
public class AddEventActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgEvent)
    ImageView mImgEvent;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    @BindView(R.id.txtStartDate)
    TextView mTxtStartDate;
    @BindView(R.id.txtTillDate)
    TextView mTxtTillDate;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.txtChanger)
    TextView mTxtChanger;
    @BindView(R.id.txtNotePicCount)
    TextView mTxtNotePicCount;
    @BindView(R.id.edtPicCount)
    EditText mEdtPicCount;
    @BindView(R.id.switchVideo)
    SwitchCompat mSwitchVideo;
    @BindView(R.id.edtVideo)
    EditText edtVideo;
    @BindView(R.id.txtLabel)
    TextView txtLabel;
    @BindView(R.id.layoutAction)
    LinearLayout mLayoutAction;

    /**
     * Set by the click that opens a picker, before the picker is shown, so onDateSet routes the
     * result to the start or till field.
     */
    private boolean pickingStartDate;
    /**
     * Seeded in onCreate as "MMM dd, yyyy" text and used to open the start picker on that date;
     * onDateSet overwrites it in the longer time-bearing pattern.
     */
    private String startDateRaw;
    /**
     * Null until the user picks a till date, so the first till picker opens on the current date.
     */
    private String tillDateRaw;
    private LoadingDialog loadingDialog;

    /**
     * Non-null only in edit mode; every create-versus-update branch in this class tests it.
     */
    private Event diaryItem;
    /**
     * Shared across picks: onCreate zeroes its seconds and milliseconds, and onDateSet changes
     * only year, month and day, so the hour and minute from screen creation carry into the raw
     * strings.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Value sent as MainImg: empty for a new entry, the stored path when editing, or the server's
     * reply after an upload.
     */
    private String mainImageUrl = "";
    /**
     * Local file written in onActivityResult; empty until a bitmap is picked and saved, and
     * checked before any upload.
     */
    private String imagePath = "";
    /**
     * Becomes true only after a bitmap is picked, and from then on every non-video save uploads
     * the file first.
     */
    private boolean imageChanged = false;

    private void openImagePicker() {
        // Request code 234 must match the check in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(ImagePicker.getPickImageIntent(this), 234);
    }

    /**
     * First step of a non-video save after a new pick: the image is uploaded, and on success the
     * reply becomes mainImageUrl before createEvent or updateEvent runs.
     */
    private void uploadImageAndSave() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Title and image are checked only on this upload path; a save that skips the upload sends
        // whatever the fields hold.
        if (TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
            Toast.makeText(this, "Please enter the title.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, "Please select cover image of gallery.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays up through the chained create or update call, whose isShowing check
        // avoids showing it twice; each failure branch here must close it.
        loadingDialog.show();
        File mImageFile = new File(imagePath);
        // The upload call takes the token and the upload connection value as plain multipart form
        // fields next to the file part named "file".
        RequestBody sDbCon = RequestBody.create(MultipartBody.FORM, AppPreferences.getUploadDbCon(this));
        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), mImageFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mImageFile.getName(), fileReqBody);
        ApiClient.getInstance(this).getAlternateService().uploadImage(token, sDbCon, part).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // The upload reply body is the image location the server will accept as
                    // MainImg, so it has to be stored before the follow-up call builds its JSON.
                    mainImageUrl = response.body();
                    if (diaryItem == null) {
                        createEvent();
                    } else {
                        updateEvent();
                    }
                } else {
                    Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.close(AddEventActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                Toast.makeText(AddEventActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.close(AddEventActivity.this);
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // monthOfYear goes straight into Calendar.MONTH, which is zero-based like the picker's
        // value.
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, monthOfYear);
        this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The raw strings keep a time part taken from the shared calendar, while the visible text
        // shows only the date, which the save validation and JSON payload read back.
        if (!pickingStartDate) {
            tillDateRaw = DateUtils.formatMillis("MMM dd yyyy  h:mm a", this.calendar.getTimeInMillis());
            tillDateRaw = DateUtils.formatMillis("MMM dd yyyy  h:mm a", DateUtils.parse("MMM dd yyyy  h:mm a", tillDateRaw).getMillis());
            mTxtTillDate.setText(DateUtils.formatMillis("MMM dd, yyyy", this.calendar.getTimeInMillis()));
        } else {
            startDateRaw = DateUtils.formatMillis("MMM dd yyyy  h:mm a", this.calendar.getTimeInMillis());
            startDateRaw = DateUtils.formatMillis("MMM dd yyyy  h:mm a", DateUtils.parse("MMM dd yyyy  h:mm a", startDateRaw).getMillis());
            mTxtStartDate.setText(DateUtils.formatMillis("MMM dd, yyyy", this.calendar.getTimeInMillis()));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the OK result and request code 234 must match; a cancelled pick leaves imagePath,
        // imageChanged and the preview as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 234) {
                Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, data);
                if (bitmap != null) {
                    imageChanged = true;
                    BitmapSaver imageSaver = new BitmapSaver();
                    // The millisecond timestamp gives each pick its own file name, so a second
                    // pick in the same session does not reuse the earlier file.
                    imagePath = imageSaver.saveBitmap(this, "Event" + new Date().getTime(), bitmap, true);
                    mImgEvent.setVisibility(View.VISIBLE);
                    mImgEvent.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * One handler serves all five views; the view id picks the action.
     */
    @OnClick({R.id.btnCancel, R.id.imgCamera, R.id.txtStartDate, R.id.txtTillDate, R.id.btnSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;

            case R.id.imgCamera:
                openImagePicker();
                break;

            case R.id.txtStartDate:
                // If startDateRaw is empty or does not parse with the "MMM dd, yyyy" pattern, the
                // exception is only logged and the picker opens on today's date.
                Date dateWhenStartTillDate = null;
                // Must be set before the picker is shown, since onDateSet reads it when the user
                // confirms.
                pickingStartDate = true;
                SimpleDateFormat sdfStartTillDate = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                if (!TextUtils.isEmpty(startDateRaw)) {
                    try {
                        dateWhenStartTillDate = sdfStartTillDate.parse(startDateRaw);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Calendar startCalendar = Calendar.getInstance();
                if (dateWhenStartTillDate != null) {
                    startCalendar.setTime(dateWhenStartTillDate);
                }
                DatePickerDialog startPicker = DatePickerDialog.newInstance(this, startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                startPicker.show(getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.loadSessionRange(this, startPicker);
                break;

            case R.id.txtTillDate:
                // Same fallback as the start picker: an empty or unparseable tillDateRaw opens the
                // picker on today.
                Date dateWhenInitilzingTillDate = null;
                pickingStartDate = false;
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

                if (!TextUtils.isEmpty(tillDateRaw)) {
                    try {
                        dateWhenInitilzingTillDate = sdf.parse(tillDateRaw);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Calendar calendar = Calendar.getInstance();
                if (dateWhenInitilzingTillDate != null) {
                    calendar.setTime(dateWhenInitilzingTillDate);
                }
                DatePickerDialog dpd = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.loadSessionRange(this, dpd);
                break;

            case R.id.btnSave:
                // Validation reads the visible text rather than the raw fields, so it always
                // compares the "MMM dd, yyyy" form the user sees.
                String startDate = mTxtStartDate.getText().toString();
                String tillDate = mTxtTillDate.getText().toString();
                Date startDateObj = AppUtils.toDate(startDate, "MMM dd, yyyy");
                // If the till text is empty or still the "Till Date" placeholder, till equals
                // start and the equals test below passes; for example two identical dates are
                // accepted, while a till date one day before the start shows the error toast.
                Date tillDateObj = startDateObj;
                if (!TextUtils.isEmpty(tillDate) && !tillDate.equalsIgnoreCase("Till Date")) {
                    tillDateObj = AppUtils.toDate(tillDate, "MMM dd, yyyy");
                }
                if (tillDateObj.equals(startDateObj) || tillDateObj.after(startDateObj)) {
                    // Video mode needs only a non-empty link and never uploads, even if an image
                    // was picked earlier.
                    if (mSwitchVideo.isChecked()) {
                        if (!TextUtils.isEmpty(edtVideo.getText().toString())) {
                            if (diaryItem != null) {
                                updateEvent();
                            } else {
                                createEvent();
                            }
                        } else {
                            Toast.makeText(this, "Please enter youtube link.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Only the image path uploads first. imageChanged is set only by a
                        // successful pick in onActivityResult. Without a new pick, the save goes
                        // straight to create or update with mainImageUrl still empty for a new
                        // event, or holding the stored image path for an edit.
                        if (imageChanged) {
                            uploadImageAndSave();
                        } else {
                            if (diaryItem != null) {
                                updateEvent();
                            } else {
                                createEvent();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "Till date should be equal or greater then start date.", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's content view, so no bound view may be
        // used before this call.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getIcon(this, R.drawable.ic_up));

        // The extra key here is the same one createEvent and updateEvent use when they pass the
        // Event on, so the detail screen and this screen exchange it under one name.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("mountcarmel.intent.extra.diary_item")) {
            diaryItem = getIntent().getExtras().getParcelable("mountcarmel.intent.extra.diary_item");
        }

        if (diaryItem == null) {
            getSupportActionBar().setTitle(AppUtils.formatTitle("Add Gallery"));
        } else {
            getSupportActionBar().setTitle(AppUtils.formatTitle("Update Gallery"));
        }

        mTxtNotePicCount.setText(Html.fromHtml("<b> Note: </b> Pic count would be the number of images that you need to show up for the Gallery."));
        mTxtNotePicCount.setVisibility(View.GONE);
        // Zeroing seconds and milliseconds keeps the raw strings free of sub-minute values that
        // the time pattern would drop anyway.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startDateRaw = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
        // Reformatted to "MMM dd, yyyy" so that opening the start picker before any pick parses it
        // with that same pattern.
        startDateRaw = DateUtils.reformat("MMM dd yyyy  h:mm a", startDateRaw, "MMM dd, yyyy");
        // Both dates default to today, so a save with no picks passes the date check through the
        // equals branch.
        mTxtStartDate.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
        mTxtTillDate.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));

        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 500 characters remain; for example 120 typed characters give
                // "380/500". At 500 or more the counter is not updated and keeps its last value.
                int iChars = 500 - s.toString().length();
                if (iChars > 0) {
                    int ichar = 500 - s.toString().length();
                    mTxtChanger.setText(ichar + "/500");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        // The pic count field is reset to zero; createEvent always sends PicCount 0, and
        // updateEvent sends the stored Event's count.
        mEdtPicCount.setText("0");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Registered before the edit-mode fill below, so setChecked(true) for a stored video entry
        // also runs this listener and hides the image controls.
        mSwitchVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtVideo.setVisibility(View.VISIBLE);
                    mLayoutAction.setVisibility(View.GONE);
                    txtLabel.setVisibility(View.GONE);
                } else {
                    edtVideo.setVisibility(View.GONE);
                    mLayoutAction.setVisibility(View.VISIBLE);
                    txtLabel.setVisibility(View.VISIBLE);
                }
            }
        });

        // Edit mode: the form is filled from the passed Event, overwriting the today defaults set
        // above.
        if (diaryItem != null) {
            mBtnSave.setText("Update");
            mEdtTitle.setText(diaryItem.getTitle());
            mEdtContent.setText(diaryItem.getDetails());

            if (!TextUtils.isEmpty(diaryItem.getFromDate())) {
                // Stored dates use "MMM dd yyyy hh:mma"; replaceAll collapses any run of
                // whitespace to one space so the value matches that single-spaced pattern before
                // conversion.
                mTxtStartDate.setText(DateUtils.convert("MMM dd yyyy hh:mma", diaryItem.getFromDate().replaceAll("\\s+", " "), "MMM dd, yyyy"));
            }

            if (!TextUtils.isEmpty(diaryItem.getToDate())) {
                mTxtTillDate.setText(DateUtils.convert("MMM dd yyyy hh:mma", diaryItem.getToDate().replaceAll("\\s+", " "), "MMM dd, yyyy"));
            }

            if (diaryItem.isVideo()) {
                mSwitchVideo.setChecked(true);
                edtVideo.setText(diaryItem.getVideoLink());
            } else {
                // Keeping the stored path means an update without a new pick sends the existing
                // image back unchanged.
                mainImageUrl = diaryItem.getMainImagePath();
                Glide
                        .with(this)
                        .load(diaryItem.getMainImagePath().replace(" ", "%20"))
                        .asBitmap().
                                into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                        // A null bitmap hides the preview rather than leaving an
                                        // empty image slot.
                                        if (bitmap != null) {
                                            mImgEvent.invalidate();
                                            mImgEvent.setImageBitmap(bitmap);
                                            mImgEvent.setVisibility(View.VISIBLE);
                                        } else {
                                            mImgEvent.setVisibility(View.GONE);
                                        }
                                    }
                                });
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if a request is still running when the screen is destroyed, since a
        // dialog left showing after its activity is destroyed leaks its window.
        if (loadingDialog != null) {
            loadingDialog.close(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow behaves like the Cancel button: it closes the screen with no result
        // set.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_event;
    }


    /**
     * Sends a new entry as JSON built from the current form; reached from the save click or after
     * a successful image upload.
     */
    public void createEvent() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The isShowing check lets this run after uploadImageAndSave without opening a second
        // dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
        jsonObject.addProperty("Details", mEdtContent.getText().toString());
        // Dates go to the server as the visible "MMM dd, yyyy" text, not as the raw time-bearing
        // strings.
        jsonObject.addProperty("FromDate", mTxtStartDate.getText().toString());
        jsonObject.addProperty("HasSubEvents", false);
        jsonObject.addProperty("MainImg", mainImageUrl);
        jsonObject.addProperty("PicCount", 0);
        jsonObject.addProperty("Title", mEdtTitle.getText().toString());
        jsonObject.addProperty("IsVideo", mSwitchVideo.isChecked());
        jsonObject.addProperty("VideoLink", edtVideo.getText().toString());
        TextView txtTill = mTxtTillDate;
        // Same placeholder rule as the save check: an empty or "Till Date" till field sends the
        // start date as ToDate.
        if (TextUtils.isEmpty(mTxtTillDate.getText().toString())
                || mTxtTillDate.getText().toString().equalsIgnoreCase("Till Date")) {
            txtTill = mTxtStartDate;
        }

        jsonObject.addProperty("ToDate", txtTill.getText().toString());

        ApiClient.getInstance(this).getBaseService().addEventFromApp2(AppUtils.getAuthHeader(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The dialog is closed before the status is read, so it is already gone
                        // whichever status branch follows.
                        if (loadingDialog != null) {
                            loadingDialog.close(AddEventActivity.this);
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AddEventActivity.this, "Event has been created successfully.", Toast.LENGTH_SHORT).show();
                            int eventId = 0;
                            int subEventid = 0;
                            // A JSON null id is left as 0, so the Event passed on may carry "0"
                            // for either id.
                            if (!response.body().get("EventId").isJsonNull()) {
                                eventId = response.body().get("EventId").getAsInt();
                            }
                            if (!response.body().get("SubEventId").isJsonNull()) {
                                subEventid = response.body().get("SubEventId").getAsInt();
                            }

                            Event diaryItem = new Event();
                            diaryItem.setEventId(String.valueOf(eventId));
                            diaryItem.setSubEventId(String.valueOf(subEventid));
                            diaryItem.setHasSubEvents(false);
                            diaryItem.setTitle(mEdtTitle.getText().toString());
                            diaryItem.setDetails(mEdtContent.getText().toString());
                            diaryItem.setVideoLink(edtVideo.getText().toString());
                            diaryItem.setVideo(mSwitchVideo.isChecked());

                            String startDate = mTxtStartDate.getText().toString();
                            String tillDate = mTxtTillDate.getText().toString();
                            // Dates are turned back into the stored "MMM dd yyyy hh:mma" form, the
                            // pattern onCreate parses when this Event is later opened for editing.
                            diaryItem.setFromDate(DateUtils.convert("MMM dd, yyyy", startDate, "MMM dd yyyy hh:mma"));
                            diaryItem.setToDate(DateUtils.convert("MMM dd, yyyy", tillDate, "MMM dd yyyy hh:mma"));

                            // The new Event points at the local saved file, not the uploaded
                            // location, and the path is empty for video entries or when no image
                            // was picked.
                            diaryItem.setMainImagePath(imagePath);
                            Intent intent = new Intent(AddEventActivity.this, EventDetailActivity.class);
                            intent.putExtra("extra_activity_from", "AddEvent");
                            intent.putExtra("mountcarmel.intent.extra.diary_item", diaryItem);
                            // The detail screen is started and this activity finishes right away,
                            // so no result from request 101 comes back here.
                            startActivityForResult(intent, 101);
                            finish();
                        } else {
                            // Any other status shows the server's Message and keeps the form open
                            // with its input, so the user can change it and save again.
                            Toast.makeText(AddEventActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.close(AddEventActivity.this);
                        }
                        Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (loadingDialog != null) {
                        loadingDialog.close(AddEventActivity.this);
                    }
                    Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.close(AddEventActivity.this);
                }
                Toast.makeText(AddEventActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Edits the passed Event; called only from branches where diaryItem is non-null, which the
     * EventId and PicCount lookups below depend on.
     */
    public void updateEvent() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
        jsonObject.addProperty("Details", mEdtContent.getText().toString());
        jsonObject.addProperty("EventId", diaryItem.getEventId());
        jsonObject.addProperty("FromDate", mTxtStartDate.getText().toString());
        jsonObject.addProperty("MainImg", mainImageUrl);
        // The existing picture count is sent back unchanged, unlike createEvent, which always
        // sends 0.
        jsonObject.addProperty("PicCount", diaryItem.getPicCount());
        jsonObject.addProperty("Title", mEdtTitle.getText().toString());
        jsonObject.addProperty("IsVideo", mSwitchVideo.isChecked());
        jsonObject.addProperty("VideoLink", edtVideo.getText().toString());
        TextView txtTill = mTxtTillDate;
        // Same till-date fallback as createEvent: an empty or "Till Date" till field sends the
        // start text as ToDate.
        if (TextUtils.isEmpty(mTxtTillDate.getText().toString())
                || mTxtTillDate.getText().toString().equalsIgnoreCase("Till Date")) {
            txtTill = mTxtStartDate;
        }

        jsonObject.addProperty("ToDate", txtTill.getText().toString());

        ApiClient.getInstance(this).getBaseService().editEventFromApp(AppUtils.getAuthHeader(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null) {
                            loadingDialog.close(AddEventActivity.this);
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AddEventActivity.this, "Gallery has been updated successfully.", Toast.LENGTH_SHORT).show();
                            // The same Event instance is updated in place and returned, so the
                            // caller gets back its own entry with the new values.
                            diaryItem.setTitle(mEdtTitle.getText().toString());
                            diaryItem.setDetails(mEdtContent.getText().toString());
                            diaryItem.setVideoLink(edtVideo.getText().toString());
                            diaryItem.setVideo(mSwitchVideo.isChecked());

                            String startDate = mTxtStartDate.getText().toString();
                            String tillDate = mTxtTillDate.getText().toString();
                            // Converted back to the stored pattern so the caller and a later edit
                            // session read the same format that onCreate expects.
                            diaryItem.setFromDate(DateUtils.convert("MMM dd, yyyy", startDate, "MMM dd yyyy hh:mma"));
                            diaryItem.setToDate(DateUtils.convert("MMM dd, yyyy", tillDate, "MMM dd yyyy hh:mma"));

                            // The image path is replaced only if a new picture was saved during
                            // this session; otherwise the stored path stays.
                            if (!TextUtils.isEmpty(imagePath)) {
                                diaryItem.setMainImagePath(imagePath);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("mountcarmel.intent.extra.diary_item", diaryItem);
                            // Unlike createEvent, the edited Event goes back to the calling screen
                            // as a RESULT_OK result under the shared extra key.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // On any other status the server's Message is shown and the screen
                            // stays open, with the dialog already closed above.
                            Toast.makeText(AddEventActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.close(AddEventActivity.this);
                        }
                        Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (loadingDialog != null) {
                        loadingDialog.close(AddEventActivity.this);
                    }
                    Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // Network or parse failures close the dialog first so the form is usable again,
                // then show the not-responding message.
                if (loadingDialog != null) {
                    loadingDialog.close(AddEventActivity.this);
                }
                Toast.makeText(AddEventActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
