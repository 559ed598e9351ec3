/*
 * Lets the user write a note with a title, a description and at most one picked image, and sends
 * it to the server. Picking an image runs pickImage, then onActivityResult, then showImage, which
 * shows the bitmap, saves it to a file and records the file's path in mImageList. Save checks both
 * text fields and the network, then calls uploadImageAndSubmit. That method uploads the image file
 * first, if there is one, and passes the name the server returns to submitNote, which posts the
 * note as JSON; with no image, submitNote gets an empty string. mContext is set in onAttach and
 * cleared in onDetach, and each network callback returns early when it is null, so a response that
 * arrives after detach touches no UI.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.model.AttachmentItem;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.BitmapSaver;
import com.cymetec.utils.ImagePicker;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.AppUtils;
import com.cymetec.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class AdminContactFragment extends BaseFragment {


    /**
     * Holds the single preview row that showImage inflates; a row hidden by its cross button stays
     * inside until the next showImage call.
     */
    @BindView(R.id.llImage)
    LinearLayout mLayoutImage;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.edtContent1)
    EditText mEdtDescription;
    /**
     * Null before onAttach and after onDetach; the callbacks use that null to tell that the
     * fragment has gone.
     */
    private Context mContext;
    /**
     * Created in onCreateView, so it exists only once the view has been built.
     */
    private LoadingDialog mProgressDialog;
    /**
     * Holds at most one entry, because showImage clears the list before adding;
     * uploadImageAndSubmit reads only element 0.
     */
    private final ArrayList<AttachmentItem> mImageList = new ArrayList<>();

    public AdminContactFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces the previous preview with a new one for this bitmap and stores the bitmap as a
     * file, so the upload later has a File to send.
     */
    private void showImage(final Bitmap bitmap) {
        mLayoutImage.removeAllViews();
        // Only one attachment is kept, matching the single image shown
        mImageList.clear();
        mLayoutImage.setVisibility(View.VISIBLE);

        // Inflated with no parent, so the row is attached by hand with addView further down.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View rootView = layoutInflater.inflate(R.layout.image_view_home_work, null);

        ImageView image = rootView.findViewById(R.id.imageviewMain);
        image.setImageBitmap(bitmap);

        // The current time in milliseconds makes the file name different for each pick.
        String imagePath = new BitmapSaver().saveBitmap(mContext, "AdminContract" + new Date().getTime(), bitmap, true);
        mImageList.add(new AttachmentItem(0, imagePath));
        mLayoutImage.addView(rootView);
        // The cross button hides the preview and drops the stored path, so a later Save sends the
        // note with an empty ImgName. Child 0 is this row, because removeAllViews leaves it as the
        // only child.
        View btnCross = rootView.findViewById(R.id.btnCross);
        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View layoutView = mLayoutImage.getChildAt(0);

                layoutView.setVisibility(View.GONE);
                mImageList.remove(0);

            }
        });

    }

    /**
     * Both fields are trimmed first, so input of only spaces is rejected; the title is checked
     * first, so at most one toast shows.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
            Toast.makeText(mContext, "Please enter title.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEdtDescription.getText().toString().trim())) {
            Toast.makeText(mContext, "Please enter description.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Shows the dialog and, if an image is attached, sends it as a multipart request before the
     * note itself. Otherwise it goes straight to submitNote.
     */
    private void uploadImageAndSubmit() {
        mProgressDialog.show();
        if (mImageList.size() > 0) {
            File file = new File(mImageList.get(0).getPath());

            // The school id and the token go as plain form parts; note that parentNoteUpload takes
            // the token part first and the school id part second.
            RequestBody dbCon = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(mContext));
            RequestBody filename = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(mContext));
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            // On an HTTP success the body string is taken as the stored image name and handed to
            // submitNote, which leaves the dialog open until the note request ends.
            ApiClient.getInstance(mContext).getAlternateService().parentNoteUpload(filename, dbCon, body).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mContext == null)
                        return;
                    if (response != null && response.isSuccessful()) {
                        String imagePath = response.body();
                        submitNote(imagePath);
                    } else {
                        Toast.makeText(mContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss(mContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (mContext == null)
                        return;
                    Toast.makeText(mContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss(mContext);
                    }
                }
            });
        } else {
            // No attachment, so the upload is skipped and the note carries an empty ImgName.
            submitNote("");
        }
    }

    /**
     * Builds the note JSON from the stored preferences and the two fields, then posts it with the
     * request headers. On a Success status it closes the host activity with RESULT_OK.
     */
    private void submitNote(String imageName) {
        JsonObject object = new JsonObject();
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // TextUtils.isEmpty is true for null as well as for "", so ImgName is always a string and
        // never JSON null.
        if (TextUtils.isEmpty(imageName)) {
            object.addProperty("ImgName", "");
        } else {
            object.addProperty("ImgName", imageName);
        }
        object.addProperty("DbCon", AppPreferences.getDbCon(mContext));
        object.addProperty("Desc", mEdtDescription.getText().toString().trim());
        object.addProperty("ParentId", AppPreferences.getUserId(mContext));
        object.addProperty("StudentId", AppPreferences.getStudentId(mContext));
        // The title is sent as typed, while Desc above is trimmed.
        object.addProperty("Title", mEdtTitle.getText().toString());
        ApiClient.getInstance(mContext).getBaseService().createParentNote(AppUtils.getRequestHeaders(getActivity()), object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (mContext == null)
                    return;
                // Four outcomes: a failed HTTP status shows the HTTP message; an "OK" status only
                // dismisses the dialog; "Success" shows a toast and finishes the activity with
                // RESULT_OK; any other status shows a retry toast.
                if (!response.isSuccessful()) {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss(mContext);
                    }
                    return;
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(mContext, "Note added successfully.", Toast.LENGTH_SHORT).show();
                    // Assumes the attached context is an AppCompatActivity; the activity's own
                    // intent is sent back as the result data.
                    Intent intent = ((AppCompatActivity) mContext).getIntent();
                    ((AppCompatActivity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((AppCompatActivity) mContext).finish();
                } else {
                    Toast.makeText(mContext, "Note not added.Please try again.", Toast.LENGTH_SHORT).show();
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss(mContext);
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mContext == null)
                    return;
                Toast.makeText(mContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss(mContext);
                }
            }
        });
    }

    /**
     * Request code 234 is the value onActivityResult matches to recognise this pick.
     */
    private void pickImage() {
        Intent pickIntent = ImagePicker.getPickImageIntent(mContext);
        startActivityForResult(pickIntent, 234);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.admin_parent_note, container, false);
        bindViews(rootView);
        // mContext is already set here, because onAttach runs before onCreateView.
        mProgressDialog = new LoadingDialog(mContext, "Please wait...");
        return rootView;
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with code 234 and a bitmap that decodes reaches showImage; a
        // cancelled pick keeps the current attachment.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 234) {
                Bitmap bitmap = ImagePicker.getBitmapFromResult(mContext, resultCode, data);
                if (bitmap != null) {
                    showImage(bitmap);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down, so it does not outlive the
        // fragment's screen.
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss(mContext);
        }
        super.onDestroyView();
    }

    /**
     * Cancel finishes the host activity; Save sends requests only after both fields pass
     * validation and the network is available.
     */
    @OnClick({R.id.btnCancel, R.id.btnSave, R.id.imgCamera})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnCancel:
                ((AppCompatActivity) mContext).finish();
                break;
            case R.id.imgCamera:
                pickImage();
                break;
            case R.id.btnSave:
                if (validateInputs()) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    uploadImageAndSubmit();
                }
                break;
        }
    }
}
