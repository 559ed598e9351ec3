/*
 * Lets a user compose a notice with a title, a description, optional SMS text, a schedule date,
 * images and one audio recording, choose its recipients, and post it to the server. Recipient
 * boxes either target the class or school from the launch arguments, or open StudentListActivity,
 * whose id lists for classes, students, teachers, drivers or boarders return through
 * onActivityResult. Picked images and the recording become thumbnail rows and entries in
 * audioAndImageAttachments. After a confirmed save, uploadAttachment sends those files one at a
 * time and collects the server paths, and only after the last one does submitNotice post the JSON
 * from buildNoticeParams. The context field is set in onAttach and cleared in onDetach, and every
 * network callback returns early once it is null.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.AttachmentItem;
import com.cymetec.model.LocalStorage;
import com.cymetec.ui.AudioRecorderActivity;
import com.cymetec.ui.StudentListActivity;
import com.cymetec.ui.widget.GoEditText;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements OnDateSetListener so that the date picker opened from the date text reports the
 * chosen day back to onDateSet.
 */
public class NewNoticeFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Tag under which a host can look up this fragment; nothing in this class reads it.
     */
    public static String fragmentTag = "newNotice";

    @BindView(R.id.chkClass)
    CheckBox mChkClass;

    @BindView(R.id.chkStudent)
    CheckBox mChkStudent;

    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.chkDate)
    CheckBox mChkDate;
    @BindView(R.id.chkNotifyMe)
    CheckBox mChkNotify;
    /**
     * Bound to chkenableComment; its checked state feeds commentEnabled, which is sent as
     * IsComment.
     */
    @BindView(R.id.chkenableComment)
    CheckBox mChkEnableNotification;
    /**
     * Shows the description's remaining characters as remaining/500, kept current by the watcher
     * in setupTextWatchers.
     */
    @BindView(R.id.txtCharNum)
    TextView mTxtChanger;
    @BindView(R.id.edtDes)
    GoEditText mEdtContent;
    @BindView(R.id.txtImage)
    LinearLayout mLinearImage;
    @BindView(R.id.scrollImg)
    HorizontalScrollView mImageScroll;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;

    @BindView(R.id.chkAdminClass)
    CheckBox mCheckAdminClass;
    @BindView(R.id.chkDriver)
    CheckBox mCheckDriver;
    /**
     * Date display for a scheduled notice; tapping it opens the date picker, and its text is also
     * passed to the recipient list screen as SELECTED_DATE.
     */
    @BindView(R.id.txtClient)
    TextView mTxtAssignmentDummyDate;
    /**
     * Row holding the driver and boarder boxes, shown only for user type 1 without admin rights.
     */
    @BindView(R.id.laout_Driver_boarders)
    RelativeLayout layoutDriverBoarders;
    @BindView(R.id.chkBoarders)
    CheckBox mcheckBoarders;
    @BindView(R.id.chkSms)
    CheckBox checkBoxSms;
    @BindView(R.id.txtSmsLength)
    TextView txtSmsLength;
    @BindView(R.id.edtSms)
    GoEditText edtSms;

    /**
     * Base for the scheduled time: onCreateView moves it one day ahead and zeroes seconds and
     * milliseconds, and onDateSet later replaces only the year, month and day, so the hour and
     * minute from creation time remain.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Every pending local attachment, images and the recording, in the order added;
     * uploadAttachment walks this list by position.
     */
    private final ArrayList<AttachmentItem> audioAndImageAttachments = new ArrayList<>();
    /**
     * Local images only; its size decides whether the camera button opens the picker again.
     */
    private final ArrayList<AttachmentItem> localImageAttachments = new ArrayList<>();
    /**
     * Server paths returned by the upload chain, filled there and read by buildNoticeParams, which
     * lists these before uploadedFiles in NoticeImages.
     */
    private final ArrayList<AttachmentItem> uploadedImages = new ArrayList<>();
    private final ArrayList<AttachmentItem> uploadedFiles = new ArrayList<>();

    /**
     * Request codes for StudentListActivity results, which onActivityResult tells apart by value;
     * requestCodeClass and requestCodeSchool share 3, so a result with code 3 fills classIds.
     */
    private final int requestCodeClass = 3, requestCodeSchool = 3, requestCodeStudent = 4, requestCodeTeacher = 5;
    private final int requestCodeDriver = 6, requestCodeBoarder = 7;
    /**
     * Next attachment id: each new row's cross button is tagged with it before it is incremented,
     * and onSaveInstanceState saves it so ids stay distinct after recreation.
     */
    private int imageId = 0;
    private ArrayList<String> studentIds = new ArrayList<>();
    /**
     * Scratch builder reused to join ids with commas, both for the request body and for the
     * preselected ids passed to the list screen.
     */
    private StringBuilder entityIdsBuilder;
    /**
     * Label of the last recipient box chosen; compared with the class box label to pick between
     * the single class target and the id lists.
     */
    private String entityType;
    private LoadingDialog loadingDialog;
    /**
     * Position in audioAndImageAttachments of the file being uploaded now.
     */
    private int currentAttachmentIndex;
    /**
     * Starts true to match the notify box, which onCreateView checks.
     */
    private boolean notifyNow = true;
    /**
     * dateEnabled comes from the DATE argument and, when false, locks the form for users other
     * than non-admin type 1; isAdmin changes labels, visibility and the sent UserTypeId.
     */
    private boolean dateEnabled, isAdmin = false;
    private Context context;
    /**
     * noticeDateTime stays empty until onDateSet runs, and is sent only while the date box is
     * checked.
     */
    private String teacherId, noticeDateTime = "";
    private int classId, teacherClassId;
    /**
     * isOptional comes from the arguments and is sent as IsOptional; hasAudio is true while a
     * recording row is attached.
     */
    private boolean isOptional = false, hasAudio = false, commentEnabled;
    private View rootView;

    /**
     * Sent as SubjectId; the arguments can replace it with null, which buildNoticeParams turns
     * back into -1.
     */
    private String subjectId = "-1";
    /**
     * Id lists returned by the list screen; any entry equal to -1 is skipped when the request body
     * is built.
     */
    private ArrayList<String> classIds = new ArrayList<>(),teacherIds=new ArrayList<>();
    private ArrayList<String> driverIds=new ArrayList<>(),boarderIds=new ArrayList<>();

    /**
     * Attaches live remaining-character counters to the description and SMS fields, plus an alert
     * when pasted clipboard text is longer than each field's limit.
     */
    private void setupTextWatchers() {
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable mEditable) {
                // Remaining is 500 minus the current length: 120 typed characters show 380/500.
                mTxtChanger.setText((500 - mEditable.toString().length()) + "/500");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mEdtContent.setTextPasteListener(new GoEditText.TextPasteListener() {
            @Override
            public void onTextPaste() {
                // Reads the clipboard's first item, which is the text being pasted; the listener
                // only shows an alert and changes no text itself.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String pasteData = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
                if (pasteData != null && pasteData.length() > 500) {
                    AppUtils.showAlert(context, "The notice text cannot exceed 500 characters in length.");
                }
            }
        });

        edtSms.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable mEditable) {
                // Same count with a limit of 150: 40 characters show 110/150.
                txtSmsLength.setText((150 - mEditable.toString().length()) + "/150");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        edtSms.setTextPasteListener(new GoEditText.TextPasteListener() {
            @Override
            public void onTextPaste() {
                // Same paste warning for the SMS field, with its limit of 150.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String pasteData = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
                if (pasteData != null && pasteData.length() > 150) {
                    AppUtils.showAlert(context, "The message text cannot exceed 150 characters in length.");
                }
            }
        });

    }

    /**
     * Adds a thumbnail for an image or an audio recording to the attachment strip and records it
     * in audioAndImageAttachments. Every new item gets the next imageId as its tag, and an image's
     * removal later finds its attachment by that tag.
     */
    private void addAttachmentView(Bitmap mBitmap, boolean isAudio) {
        // Each row is inflated without a parent and then appended to mLinearImage, the strip shown
        // inside mImageScroll.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView mImage = convertView.findViewById(R.id.imageviewMain);
        String mPath;
        if (isAudio) {
            hasAudio = true;
            mImage.setImageResource(R.drawable.ic_speaker);
            // The recording's path is LocalStorage's key; playback and upload read the file from
            // LocalStorage rather than from this item's path.
            mPath = LocalStorage.getInstance().getStorageKey();
            convertView.findViewById(R.id.btnCross).setTag(mPath);
            // The three-argument constructor marks the item as audio, which later turns into
            // TypeOfFile m4a.
            audioAndImageAttachments.add(new AttachmentItem(imageId, mPath, true));
            mLinearImage.addView(convertView);

            // This tag replaces the path tag set a few lines above with the id, which the replace
            // handler matches with the audio attachment's.
            convertView.findViewById(R.id.btnCross).setTag(imageId);
            imageId++;
            convertView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                            new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(context))
                            .setTitle("")
                            .setMessage("Are you sure you want to delete this audio message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is the cross button's own parent. Its child index
                                    // need not be the imageId: after a rotation the ids go on
                                    // from the saved count while the rows are gone.
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        // Rows are hidden, not removed, so they stay in
                                        // mLinearImage and later loops over its children still see
                                        // them.
                                        if (mLinearImage.getChildAt(i) == v.getParent()) {
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            for (int j = 0; j < audioAndImageAttachments.size(); j++) {
                                                // Audio entries are matched by type rather than by
                                                // tag, and hasAudio is cleared so the record button
                                                // next opens the recorder without asking.
                                                if (audioAndImageAttachments.get(j).isAudio()) {
                                                    audioAndImageAttachments.remove(j);
                                                    hasAudio = false;
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });


            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the recording in an external app from a file Uri;
                    // FLAG_ACTIVITY_NO_HISTORY keeps that app's screen out of the history once the
                    // user leaves it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(LocalStorage.getInstance().getStorageFile()), "audio/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    // Checks before launching whether any activity handles the audio Uri, since
                    // startActivity with no match throws ActivityNotFoundException.
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);

                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "There is no application to view this file.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            mImage.setImageBitmap(mBitmap);
            // Each image is written to a file named Notice plus the current time in milliseconds,
            // and the returned path is what gets uploaded.
            mPath = new BitmapSaver().saveBitmap(context, "Notice" + (new Date()).getTime(), mBitmap, true);
            // Images enter both lists with the same id: the combined list drives the upload, and
            // the image-only list drives the count limit.
            audioAndImageAttachments.add(new AttachmentItem(imageId, mPath));
            localImageAttachments.add(new AttachmentItem(imageId, mPath));
            mLinearImage.addView(convertView);

            convertView.findViewById(R.id.btnCross).setTag(imageId);
            imageId++;
            convertView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                            new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(context))
                            .setTitle("")
                            .setMessage("Are you sure to delete this image ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is the cross button's own parent; the tag is the
                                    // attachment id.
                                    int index = Integer.parseInt(v.getTag().toString());

                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (mLinearImage.getChildAt(i) == v.getParent()) {
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            for (int j = 0; j < audioAndImageAttachments.size(); j++) {
                                                if (index == audioAndImageAttachments.get(j).getIndex()) {
                                                    audioAndImageAttachments.remove(j);
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
        }
    }

    /**
     * Request code 234 routes the picked image back to onActivityResult.
     */
    private void launchImagePicker() {
        Intent intent = ImagePicker.getPickIntent(context);
        startActivityForResult(intent, 234);
    }

    /**
     * Builds the createNotice body from the uploaded paths, the recipient choice and the form
     * fields; it reads uploadedImages and uploadedFiles, so it has to run after the upload chain
     * has filled them.
     */
    private JsonObject buildNoticeParams() {
        JsonObject params = new JsonObject();
        JsonArray attachmentsArray = new JsonArray();
        entityIdsBuilder = new StringBuilder();

        // TypeOfFile follows each uploaded item's audio flag: m4a for the recording and jpg for
        // the rest.
        if (uploadedImages.size() > 0) {
            for (int i = 0; i < uploadedImages.size(); i++) {
                JsonObject object = new JsonObject();
                object.addProperty("FilePath", uploadedImages.get(i).getFilePath());
                object.addProperty("TypeOfFile", uploadedImages.get(i).isAudio() ? "m4a" : "jpg");
                attachmentsArray.add(object);
            }
        }

        if (uploadedFiles.size() > 0) {
            for (int i = 0; i < uploadedFiles.size(); i++) {
                JsonObject object = new JsonObject();
                object.addProperty("FilePath", uploadedFiles.get(i).getFilePath());
                object.addProperty("TypeOfFile", uploadedFiles.get(i).isAudio() ? "m4a" : "jpg");
                attachmentsArray.add(object);
            }
        }

        JsonArray mArrayList = new JsonArray();
        // Class-box target: a single Entities item holding the classId from the arguments, under
        // the box's current label, which is School for user type 1 without admin rights.
        if (entityType.equalsIgnoreCase(mChkClass.getText().toString())) {
            entityIdsBuilder.append(classId);
            JsonObject classObj = new JsonObject();
            classObj.addProperty("ForEntityIds", entityIdsBuilder.toString());
            classObj.addProperty("ForEntity", mChkClass.getText().toString());
            mArrayList.add(classObj);
        } else {

            // Otherwise each non-empty id list adds its own item, so several recipient types can
            // go out together.
            entityIdsBuilder = new StringBuilder();
            JsonObject classObj = new JsonObject();
            if(classIds.size()>0) {
                for (String classId : classIds) {
                    if (!classId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(classId);
                        entityIdsBuilder.append(",");
                    }
                }
                // Joins the ids that are not -1 and cuts the trailing comma: [-1, 12, 15] gives
                // 12,15. If every id is -1, the builder stays empty and ForEntityIds is JSON null.
                classObj.addProperty("ForEntityIds", (!TextUtils.isEmpty(entityIdsBuilder.toString())) ? entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1) : null);
                classObj.addProperty("ForEntity", "Class");
                mArrayList.add(classObj);
            }

            entityIdsBuilder = new StringBuilder();
            JsonObject teacherObj = new JsonObject();
            if(teacherIds.size()>0) {
                for (String classId : teacherIds) {
                    if (!classId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(classId);
                        entityIdsBuilder.append(",");
                    }
                }
                // Teacher ids are joined the same way, under ForEntity Teacher.
                teacherObj.addProperty("ForEntityIds", (!TextUtils.isEmpty(entityIdsBuilder.toString())) ? entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1) : null);
                teacherObj.addProperty("ForEntity", "Teacher");
                mArrayList.add(teacherObj);
            }


            entityIdsBuilder = new StringBuilder();
            JsonObject studentObj = new JsonObject();
            // Student, driver and boarder items below follow the same join-and-trim pattern with
            // their own ForEntity names.
            if(studentIds!=null&& studentIds.size()>0) {
                for (String studentId : studentIds) {
                    if (!studentId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(studentId);
                        entityIdsBuilder.append(",");
                    }
                }
                studentObj.addProperty("ForEntityIds", (!TextUtils.isEmpty(entityIdsBuilder.toString())) ? entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1) : null);
                studentObj.addProperty("ForEntity", "Student");
                mArrayList.add(studentObj);
            }

            entityIdsBuilder=new StringBuilder();
            JsonObject driverObj = new JsonObject();
            if(driverIds.size()>0) {
                for(String driverId:driverIds){
                    if (!driverId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(driverId);
                        entityIdsBuilder.append(",");
                    }
                }
                driverObj.addProperty("ForEntityIds", (!TextUtils.isEmpty(entityIdsBuilder.toString())) ? entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1) : null);
                driverObj.addProperty("ForEntity", "Driver");
                mArrayList.add(driverObj);
            }

            entityIdsBuilder=new StringBuilder();
            JsonObject boarderObj=new JsonObject();
            if(boarderIds.size()>0){
                for(String boarderId:boarderIds){
                    if (!boarderId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(boarderId);
                        entityIdsBuilder.append(",");
                    }
                }
                boarderObj.addProperty("ForEntityIds", (!TextUtils.isEmpty(entityIdsBuilder.toString())) ? entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1) : null);
                boarderObj.addProperty("ForEntity", "Boarder");
                mArrayList.add(boarderObj);
            }
        }


        params.add("Entities", mArrayList);
        // Connection, school, user and token-related values come from AppPreferences rather than
        // from the form.
        params.addProperty("DbCon", AppPreferences.getDbConnection(context));
        params.addProperty("CreatedById", teacherId);
        // An unchecked date box sends an empty string, even if a date was picked earlier.
        params.addProperty("NoticeDateTime", (mChkDate.isChecked()) ? noticeDateTime : "");
        // NoticeImages is JSON null, not an empty array, when nothing was uploaded.
        params.add("NoticeImages", (attachmentsArray.size() <= 0) ? null : attachmentsArray);
        params.addProperty("NotifyNow", notifyNow);
        params.addProperty("SchoolCode", AppPreferences.getSchoolId(context));
        params.addProperty("Title", mEdtTitle.getText().toString());
        // Admins are sent as user type 3 whatever the stored type is.
        params.addProperty("UserTypeId", !isAdmin ? AppPreferences.getUserTypeId(context) : 3);
        params.addProperty("SchoolId", AppPreferences.getSchoolCode(context));
        params.addProperty("IsComment", commentEnabled);
        params.addProperty("SubjectId", (subjectId == null) ? "-1" : subjectId);
        params.addProperty("IsOptional", isOptional);
        params.addProperty("IsSmS",checkBoxSms.isChecked());
        params.addProperty("SMSText",edtSms.getText().toString());
        // Falls back to the SMS text only when SMS is on and the description is empty; in every
        // other case the description field is sent.
        params.addProperty("Description", (checkBoxSms.isChecked() ? (TextUtils.isEmpty(mEdtContent.getText().toString()) ? edtSms : mEdtContent) : mEdtContent).getText().toString());
        return params;
    }

    /**
     * Posts the notice and finishes the host activity on success; any other outcome shows a toast
     * and leaves the form open so Save can be pressed again.
     */
    private void submitNotice() {
        ApiClient.getInstance(context).getBaseService().createNotice(AppUtils.getRequestHeaders(getActivity()), buildNoticeParams())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The fragment may have been detached while the request ran; context is
                        // null then and the result is dropped.
                        if (context == null)
                            return;
                        String msg;
                        if (response.isSuccessful()) {
                            if (loadingDialog != null) loadingDialog.hide(context);
                            if (response.body() != null) {
                                // Success is decided by the body's Status field, compared without
                                // case; an HTTP success with any other status shows the body's
                                // Message instead.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(context, "Notice created successfully.", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.putExtra(AppUtils.EXTRA_IS_OK, true);
                                    // Result code 3 with EXTRA_IS_OK set to true tells the
                                    // activity's caller that a notice was created.
                                    getActivity().setResult(3, intent);
                                    getActivity().finish();
                                    return;
                                } else msg = response.body().get("Message").getAsString();
                            } else msg = response.message();
                        } else {
                            if (loadingDialog != null) loadingDialog.hide(context);
                            msg = response.message();
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (context == null)
                            return;
                        // On a network failure the form stays as it is; a new Save clears the
                        // uploaded lists and uploads every attachment again.
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) loadingDialog.hide(context);
                    }
                });
    }

    /**
     * Uploads the attachment at index, then calls itself from the response with the next index,
     * and after the last one calls submitNotice, so the notice is posted only once every file is
     * up. With no attachments it posts at once. Example with three attachments: positions 0, 1 and
     * 2 upload in turn, then the notice is sent.
     */
    private void uploadAttachment(int index) {
        // When offline nothing is sent, and the loading dialog shown by the Save confirmation is
        // hidden.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) loadingDialog.hide(context);
        } else {
            if (audioAndImageAttachments.size() > 0) {
                loadingDialog.show();
                currentAttachmentIndex = index;

                File file = new File(audioAndImageAttachments.get(currentAttachmentIndex).getFilePath());
                // The school id and token go as plain form parts next to the file part.
                RequestBody schoolIdBody = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(context));
                RequestBody tokenBody = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(context));
                RequestBody fileBody;
                MultipartBody.Part part;
                boolean audio = false;
                // For the recording, the file comes from LocalStorage and not from the item's
                // saved path.
                if (audioAndImageAttachments.get(currentAttachmentIndex).isAudio()) {
                    fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), LocalStorage.getInstance().getStorageFile());
                    part = MultipartBody.Part.createFormData("file", LocalStorage.getInstance().getStorageFile().getName(), fileBody);
                    audio = true;
                } else {
                    fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // MultipartBody.Part is used to send also the actual file name
                    part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
                }
                // Copied into a final local so that the callback can read it.
                final boolean finalAudio = audio;
                ApiClient.getInstance(context).getAlternateService().uploadNotice(tokenBody, schoolIdBody, part)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (context == null)
                                    return;
                                if (response != null && response.isSuccessful()) {
                                    // The target list depends on the first pending attachment's
                                    // index, not on the current one; an index of -2 sends results
                                    // to uploadedFiles.
                                    if (audioAndImageAttachments.get(0).getIndex() == -2) {
                                        // The response body is kept as the server path that
                                        // buildNoticeParams sends as FilePath.
                                        uploadedFiles.add(new AttachmentItem(0, response.body(), finalAudio));
                                    } else {
                                        uploadedImages.add(new AttachmentItem(0, response.body(), finalAudio));
                                    }
                                    // Advances and recurses; a failed step ends the chain and the
                                    // notice is not sent.
                                    currentAttachmentIndex++;
                                    if (currentAttachmentIndex < audioAndImageAttachments.size()) {
                                        uploadAttachment(currentAttachmentIndex);
                                    } else {
                                        submitNotice();
                                    }
                                } else {
                                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                    if (loadingDialog != null) loadingDialog.hide(context);
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                if (context == null)
                                    return;
                                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (loadingDialog != null) loadingDialog.hide(context);
                            }
                        });
            } else
                submitNotice();
        }
    }

    /**
     * Returns true only when a recipient is set, the title is not blank, and either the SMS text
     * (when SMS is on) or the description is present; otherwise it toasts the first failing
     * message and returns false.
     */
    private boolean validateInput() {
        String msg;
        // A class-type notice goes to the class from the arguments, and a "school" target needs
        // no id list. For user type 1 without admin rights, the class box carries the label
        // "School", so both checks match that case.
        if (entityType.equalsIgnoreCase(mChkClass.getText().toString()) || entityType.equalsIgnoreCase("school") || classIds.size() > 0 || studentIds.size() > 0 || teacherIds.size()>0 || driverIds.size()>0 || boarderIds.size()>0){
            if (!TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
                if (checkBoxSms.isChecked()) {
                    // SMS text is checked for emptiness without trimming and must be at most 150
                    // characters; with SMS on, the description may stay empty.
                    if (TextUtils.isEmpty(edtSms.getText().toString())) {
                        msg = "Please enter the SMS text.";
                    } else {
                        if (edtSms.getText().toString().length() <= 150) return true;
                        else msg = "Kindly adhere to the character limit of 150 for SMS message.";
                    }
                } else {
                    if (!TextUtils.isEmpty(mEdtContent.getText().toString().trim())) return true;
                    else msg = "Please enter the description.";
                }
            } else {
                msg = "Please enter the title.";
            }
        } else msg = "Please select at least one entity for send notice.";

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the launch arguments, fits labels and visibility to the user type and admin flag,
        // installs the watchers, sets the default schedule day and restores imageId.
        rootView = inflater.inflate(R.layout.fragment_new_notice, container, false);
        bindViews(rootView);
        Bundle args = getArguments();
        // Without arguments, classId stays 0, teacherId stays null and subjectId keeps -1.
        if (args != null) {
            teacherClassId = args.getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID");
            classId = args.getInt("mountcarmel.intent.extra.CLASS_ID");
            dateEnabled = args.getBoolean("mountcarmel.intent.extra.DATE");
            // Bundle.getString returns null for a missing key, which buildNoticeParams later turns
            // into -1.
            subjectId = args.getString("mountcarmel.intent.extra.SUBID");
            isOptional = args.getBoolean(AppUtils.EXTRA_OPTIONAL);
            AppPreferences.setSelectedStudent(context, String.valueOf(classId));
            if (args.containsKey("mountcarmel.intent.extra.is_admin"))
                isAdmin = args.getBoolean("mountcarmel.intent.extra.is_admin");
            // Falls back to the signed-in user's id from AppPreferences when no teacher id is
            // passed.
            teacherId = args.containsKey("mountcarmel.intent.extra.TEACHER_ID") ? args.getString("mountcarmel.intent.extra.TEACHER_ID") : AppPreferences.getId(context);
        }

        mChkNotify.setChecked(true);


        // The comment box is shown when notice comments are on for a user type other than 1, and
        // for admins in every case.
        if ((AppPreferences.isNoticeComment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }


        // User type 1 without admin rights: the class box reads School, the student box Teacher,
        // and the extra Class, Driver and Boarder boxes appear. entityType is later compared
        // against these labels.
        if (AppPreferences.getUserTypeId(context)==1 &&!isAdmin) {
            mChkClass.setText("School");
            mChkStudent.setText("Teacher");
            mCheckAdminClass.setText("Class");
            AppPreferences.setSelectedStudent(context, String.valueOf(AppPreferences.getSchoolCode(context)));
            mCheckAdminClass.setVisibility(View.VISIBLE);
            layoutDriverBoarders.setVisibility(View.VISIBLE);

        } else{
            mCheckAdminClass.setVisibility(View.GONE);
            layoutDriverBoarders.setVisibility(View.GONE);
        }


        // Shows a fixed limit text until the first edit, when the SMS watcher replaces it with the
        // remaining count.
        txtSmsLength.setText("Character Limit : 150");
        mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        // Keep the parent from stealing touches while the description field has focus
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEdtContent.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        setupTextWatchers();
        // The date text stays hidden until the date box is checked.
        mTxtAssignmentDummyDate.setVisibility(View.GONE);

        // The default recipient is the class box, so a notice can be saved without opening any
        // list.
        entityType = mChkClass.getText().toString();
        // The default schedule is one day after now.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Other users can edit only when the DATE argument is true; otherwise the buttons are
        // hidden and the form is locked.
        if (AppPreferences.getUserTypeId(context) == 1 && !isAdmin) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            if (!dateEnabled) {
                mBtnCancel.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                mChkEnableNotification.setClickable(false);
                mChkNotify.setClickable(false);
                mChkClass.setClickable(false);
                mChkStudent.setClickable(false);
                mChkDate.setClickable(false);
                mEdtContent.setEnabled(false);
                mEdtTitle.setEnabled(false);
            }

        }

        // Restores only the id counter; the attachment lists start empty in the new instance.
        if (savedInstanceState != null) {
            imageId = savedInstanceState.getInt("imageId", imageId);
        }

        // Shown by the Save confirmation and the upload chain, and hidden on each outcome and in
        // onDestroyView.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        edtSms.setFilters(new InputFilter[]{AppUtils.AMPERSAND_FILTER});
        // The SMS option appears only for user type 1 with SMS enabled, and its text field and
        // counter start hidden until the box is checked.
        if (AppPreferences.isSms(context) && AppPreferences.getUserTypeId(context) == 1) {
            checkBoxSms.setVisibility(View.VISIBLE);
            edtSms.setVisibility(View.GONE);
            txtSmsLength.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or list leaves the current selections
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 234) {
                // Code 234 is the image picker and 103 the audio recorder; the recorder's data is
                // not read, and the recording is taken from LocalStorage.
                Bitmap bitmap = ImagePicker.getImageFromResult(context, resultCode, data);
                if (bitmap != null) {
                    mImageScroll.setVisibility(View.VISIBLE);
                    addAttachmentView(bitmap, false);
                }
            } else if (requestCode == 103) {
                mImageScroll.setVisibility(View.VISIBLE);
                addAttachmentView(null, true);
            } else if (requestCode == requestCodeClass) {
                // A returned list replaces the previous one, and an empty list unchecks its box.
                if (data != null && data.hasExtra("mountcarmel.intent.extra.STUDENT_LIST")) {
                    classIds = data.getStringArrayListExtra("mountcarmel.intent.extra.STUDENT_LIST");
                }
                if (classIds.isEmpty()) mCheckAdminClass.setChecked(false);
            } else if (requestCode == requestCodeStudent) {
                if (data != null && data.hasExtra("mountcarmel.intent.extra.STUDENT_LIST")) {
                    studentIds = data.getStringArrayListExtra("mountcarmel.intent.extra.STUDENT_LIST");
                }
                if (studentIds.isEmpty()) mChkStudent.setChecked(false);
            }else if(requestCode==requestCodeTeacher){
                if (data != null && data.hasExtra("mountcarmel.intent.extra.STUDENT_LIST")) {
                    teacherIds = data.getStringArrayListExtra("mountcarmel.intent.extra.STUDENT_LIST");
                }
                // Teacher results uncheck the student box, since that box carries the Teacher
                // label for user type 1 without admin rights.
                if (teacherIds.isEmpty()) mChkStudent.setChecked(false);
            }else if(requestCode==requestCodeDriver){
                if (data != null && data.hasExtra("mountcarmel.intent.extra.STUDENT_LIST")) {
                    driverIds = data.getStringArrayListExtra("mountcarmel.intent.extra.STUDENT_LIST");
                }
                if (driverIds.isEmpty()) mCheckDriver.setChecked(false);
            }else if(requestCode==requestCodeBoarder){
                if (data != null && data.hasExtra("mountcarmel.intent.extra.STUDENT_LIST")) {
                    boarderIds = data.getStringArrayListExtra("mountcarmel.intent.extra.STUDENT_LIST");
                }
                if (boarderIds.isEmpty()) mcheckBoarders.setChecked(false);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        Calendar mFinalCalendar = Calendar.getInstance();
        mFinalCalendar.set(Calendar.YEAR, year);
        mFinalCalendar.set(Calendar.MONTH, month);
        mFinalCalendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        noticeDateTime = DateUtils.formatDateTime("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound again here, before the date click listener is attached.
        bindViews(rootView);

        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // Preselects the day shown in the date text, or today when the text is empty.
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString())) {
                    c.setTimeInMillis(DateUtils.parseToMillis("MMM dd, yyyy", mTxtAssignmentDummyDate.getText().toString()));
                }
                DatePickerDialog mDatePicker = DatePickerDialog.newInstance(NewNoticeFragment.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                mDatePicker.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.loadSessionRange(context, mDatePicker);
                c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Days before today are excluded from the picker.
                mDatePicker.setMinDate(Calendar.getInstance());
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id counter is kept; onCreateView reads it back.
        outState.putInt("imageId", imageId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // context is cleared here. Network callbacks that arrive later see it null and do nothing.
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides a loading dialog left open by a pending upload or post.
        if (loadingDialog != null) loadingDialog.hide(context);
    }

    /**
     * Keeps notifyNow and commentEnabled in step with their boxes, and shows the SMS field and
     * counter only while SMS is checked.
     */
    @OnCheckedChanged({R.id.chkSms, R.id.chkNotifyMe, R.id.chkenableComment})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chkNotifyMe:
                notifyNow = isChecked;
                break;
            case R.id.chkenableComment:
                commentEnabled = isChecked;
                break;
            case R.id.chkSms:
                if (isChecked) {
                    edtSms.setVisibility(View.VISIBLE);
                    txtSmsLength.setVisibility(View.VISIBLE);
                } else {
                    edtSms.setVisibility(View.GONE);
                    txtSmsLength.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick({R.id.imgAttachment, R.id.imgCamera, R.id.imgVideo, R.id.btnSave, R.id.btnCancel, R.id.chkClass, R.id.chkStudent, R.id.chkDate,R.id.chkAdminClass,R.id.chkDriver,R.id.chkBoarders})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // The confirm dialog appears only after validation passes. "Yes" starts the upload
                // chain at position 0 with empty uploaded lists, and that chain submits the notice
                // at the end.
                if (validateInput())
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setTitle("Confirm")
                        .setCancelable(false)
                        .setMessage("Are you sure you want to send this notice ? ")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if(loadingDialog!=null&&loadingDialog.isShowing())loadingDialog.dismiss();
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the uploaded lists makes a retry start fresh rather
                                // than adding to the paths of a failed run.
                                loadingDialog.show();
                                uploadedImages.clear();
                                uploadedFiles.clear();
                                uploadAttachment(0);
                            }
                        })
                        .create().show();
                break;
            case R.id.btnCancel:
                // Closes the host without saving; the context field holds the host activity.
                AppCompatActivity act = (AppCompatActivity) context;
                act.finish();
                break;
            case R.id.chkClass:
                // Tapping cannot uncheck the class box; choosing it clears every other box and
                // every id list, so the notice goes only to classId.
                mChkClass.setChecked(true);
                if ((AppPreferences.isNoticeComment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                if (mChkClass.isChecked()) {
                    mChkStudent.setChecked(false);
                    mCheckAdminClass.setChecked(false);
                    mCheckDriver.setChecked(false);
                    mcheckBoarders.setChecked(false);

                    AppPreferences.setSelectedStudent(context, String.valueOf(classId));
                    entityType = mChkClass.getText().toString();
                }
                boarderIds=new ArrayList<>();
                driverIds=new ArrayList<>();
                teacherIds=new ArrayList<>();
                studentIds=new ArrayList<>();
                classIds=new ArrayList<>();
                break;
            case R.id.chkDate:
                // Checking shows today's date; unchecking empties the text, which is then passed
                // to the list screen as an empty SELECTED_DATE.
                if (mChkDate.isChecked()) {
                    mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
                    mTxtAssignmentDummyDate.setClickable(true);
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", Calendar.getInstance().getTimeInMillis()));
                } else {
                    mTxtAssignmentDummyDate.setClickable(false);
                    mTxtAssignmentDummyDate.setVisibility(View.GONE);
                    mTxtAssignmentDummyDate.setText("");
                }
                break;
            case R.id.imgAttachment:
                // One recording at a time: when one is attached, the user must confirm replacing
                // it before the recorder opens.
                if (!hasAudio) {
                    Intent intent = new Intent(context, AudioRecorderActivity.class);
                    startActivityForResult(intent, 103);
                } else {
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                            new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(context))
                            .setTitle("")
                            .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        for (int j = 0; j < audioAndImageAttachments.size(); j++) {
                                            // The audio's own row is the one whose cross carries its id.
                                            if (audioAndImageAttachments.get(j).isAudio() && mLinearImage.getChildAt(i).findViewById(R.id.btnCross).getTag().equals(audioAndImageAttachments.get(j).getIndex())) {
                                                audioAndImageAttachments.remove(j);
                                                hasAudio = false;
                                                mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, AudioRecorderActivity.class);
                                    startActivityForResult(intent, 103);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();

                }
                break;
            case R.id.imgCamera:
                // Opens the picker while localImageAttachments holds at most four items, so the
                // fifth image is the last one allowed.
                if(localImageAttachments.size()<=4) launchImagePicker();
                else Toast.makeText(context,"Maximum 5 images allowed",Toast.LENGTH_SHORT).show();
                break;
            case R.id.imgVideo:
                Toast.makeText(context, "Coming soon..", Toast.LENGTH_SHORT).show();
                break;

            case R.id.chkStudent:
                // For type-1 non-admins with notice comments on, the comment box appears when the
                // Teacher box is checked; in the other cases it shows only while a box labelled
                // Student is checked.
                if (AppPreferences.isNoticeComment(context) && AppPreferences.getUserTypeId(context) == 1 && !isAdmin) {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("teacher") && mChkStudent.isChecked()) {
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                    }
                } else if (!mChkStudent.getText().toString().equalsIgnoreCase("Student") || !mChkStudent.isChecked()) {
                    mChkEnableNotification.setVisibility(View.GONE);
                } else {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                }

                // Forced checked, with the class box unchecked, so the list target replaces the
                // single class target.
                mChkStudent.setChecked(true);
                mChkClass.setChecked(false);
                entityType = mChkStudent.getText().toString();
                Intent intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", entityType.toLowerCase());

                // The current selection is sent as a comma string with a trailing comma, for
                // example 4,9, for ids 4 and 9, so that the list screen can preselect them.
                if (AppPreferences.getUserTypeId(context) == 1 && !isAdmin) {
                    if (teacherIds != null && teacherIds.size() > 0) {
                        entityIdsBuilder = new StringBuilder();
                        for (String teacherId : teacherIds) {
                            entityIdsBuilder.append(teacherId);
                            entityIdsBuilder.append(",");
                        }
                        intent.putExtra("mountcarmel.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                    }
                } else {
                    if (studentIds != null && studentIds.size() > 0) {
                        entityIdsBuilder = new StringBuilder();
                        for (String studentId : studentIds) {
                            entityIdsBuilder.append(studentId);
                            entityIdsBuilder.append(",");
                        }
                        intent.putExtra("mountcarmel.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                    }
                }

                intent.putExtra("mountcarmel.intent.extra.SUBID", subjectId);

                intent.putExtra("mountcarmel.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());

                // Teacher and student results come back under different request codes, which
                // decides the list they fill.
                if (AppPreferences.getUserTypeId(context) == 1 && !isAdmin)
                    startActivityForResult(intent, requestCodeTeacher);

                else
                    startActivityForResult(intent, requestCodeStudent);

                break;

            case R.id.chkDriver:
                if ((AppPreferences.isNoticeComment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mChkClass.setChecked(false);
                mCheckDriver.setChecked(true);
                // entityType takes the Driver box's label.
                entityType = mCheckDriver.getText().toString();
                Intent drivIntent = new Intent(context, StudentListActivity.class);
                drivIntent.putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                drivIntent.putExtra("extra_activity_from", "driver");

                if (driverIds != null && driverIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String driverId : driverIds) {
                        entityIdsBuilder.append(driverId);
                        entityIdsBuilder.append(",");
                    }
                    drivIntent.putExtra("mountcarmel.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                drivIntent.putExtra("mountcarmel.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());

                startActivityForResult(drivIntent,requestCodeDriver);

                break;



            case R.id.chkBoarders:
                if ((AppPreferences.isNoticeComment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mChkClass.setChecked(false);
                mcheckBoarders.setChecked(true);
                // Boarders use a fixed type string, which is also sent as the list screen's
                // source.
                entityType = "Boarder";
                Intent boardIntent = new Intent(context, StudentListActivity.class);
                boardIntent.putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                boardIntent.putExtra("extra_activity_from", entityType);

                if (boarderIds != null && boarderIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String boarderId : boarderIds) {
                        entityIdsBuilder.append(boarderId);
                        entityIdsBuilder.append(",");
                    }
                    boardIntent.putExtra("mountcarmel.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                boardIntent.putExtra("mountcarmel.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());

                startActivityForResult(boardIntent,requestCodeBoarder);

                break;

                case R.id.chkAdminClass:
                if ((AppPreferences.isNoticeComment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mCheckAdminClass.setChecked(true);
                mChkClass.setChecked(false);
                // view is the tapped box, and View.findViewById returns the view itself when its
                // own id matches, so this reads the Class box's label.
                entityType = ((CheckBox) view.findViewById(R.id.chkAdminClass)).getText().toString();
                Intent intent2 = new Intent(context, StudentListActivity.class);
                intent2.putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent2.putExtra("extra_activity_from", "class");

                if (classIds != null && classIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String classId : classIds) {
                        entityIdsBuilder.append(classId);
                        entityIdsBuilder.append(",");
                    }
                    intent2.putExtra("mountcarmel.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                intent2.putExtra("mountcarmel.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());

                startActivityForResult(intent2,requestCodeClass);

                break;

        }
    }
}
