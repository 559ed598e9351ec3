/*
 * Lets a teacher compose one piece of class work: a description, a work type chosen through three
 * check boxes that act as a single choice, a from date and a due date, and up to five attachments
 * (camera images plus at most one PDF) shown as removable rows in a horizontal strip. Each new row
 * gets the next imageId, which is stored both in its AttachmentItem and as the tag of its cross
 * button, so the list and the rows can be matched. Save runs validateDates, then uploads the
 * attachments one after another with uploadWork, collecting each server reply in attachmentPaths.
 * submitHomework then posts a JSON body to assignWork and finishes the activity on success. The
 * context set in onAttach and cleared in onDetach gates every network callback.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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
import com.cymetec.ui.ViewDetailsActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.BitmapSaver;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.FilePathUtils;
import com.cymetec.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewHomeworkFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static String FRAGMENT_TAG = "newHomework";

    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;

    /**
     * These three boxes are kept mutually exclusive by onCheckedChanged, which maps them to
     * workType.
     */
    @BindView(R.id.chkAssignment)
    CheckBox mChkAssignment;
    /**
     * Its checked state is copied into commentEnabled, which is sent as IsComment; the box is
     * shown only when the comment preference is on.
     */
    @BindView(R.id.chkenableComment)
    CheckBox mChkEnableNotification;
    @BindView(R.id.chkHomework)
    CheckBox mChkHomework;
    @BindView(R.id.chkTest)
    CheckBox mChkTest;
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;

    @BindView(R.id.imgScroll)
    HorizontalScrollView mImageScroll;

    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    @BindView(R.id.txtAssignmentDummyDueDate)
    TextView mTxtAssignmentDummyDate;
    @BindView(R.id.txtAssignmentDummyFromDate)
    TextView mTxtAssignmentFromDate;
    @BindView(R.id.textChanger)
    TextView mTxtChanger;

    /**
     * Holds the due-date candidate: onCreateView moves it one day ahead with seconds and
     * milliseconds zeroed, and onDateSet writes the picked year, month and day into it for both
     * the from and the due selection.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Each entry's id equals the imageId current when its row was added, and the same id is the
     * tag of that row's cross button; upload order follows this list.
     */
    private final ArrayList<AttachmentItem> attachments = new ArrayList<>();
    private boolean commentEnabled;
    /**
     * Set to 1 (homework), 2 (test) or 3 (assignment) by onCheckedChanged and sent as WorkTypeId.
     */
    private int workType;
    private Context context;
    private int teacherClassId;
    /**
     * Read from the fragment arguments; when false, onCreateView hides Save and Cancel and
     * disables the inputs.
     */
    private boolean isEditable;
    /**
     * These two flags are set before a date picker opens, so onDateSet knows which field the
     * picked date belongs to.
     */
    private boolean selectingDueDate;
    private boolean selectingFromDate;
    /**
     * From and due texts are kept as "MMM dd, yyyy" strings and sent as WorkFromDate and
     * WorkDueDate, while the Date fields are what validateDates compares.
     */
    private String fromDateText;
    private String uploadedFileName;
    private Date fromDate;
    private Date dueDate;
    private String dueDateText;
    private LoadingDialog loadingDialog;
    /**
     * Recreated empty on each Save; every successful upload appends the server's reply, so its
     * order matches the attachments list.
     */
    private ArrayList<String> attachmentPaths;
    private int uploadIndex;
    /**
     * Path of the last picked PDF as resolved by FilePathUtils; uploadAttachment reads a PDF
     * entry's file from here instead of from the entry.
     */
    String selectedFilePath="";
    /**
     * The next id to hand out; it is the only attachment state written to and read from the saved
     * instance state.
     */
    private int imageId = 0;
    /**
     * True while a PDF row is present; the attachment button then asks before replacing it.
     */
    private boolean pdfSelected = false;
    /**
     * Opens a content picker limited to the PDF MIME type; the result comes back to
     * onActivityResult under request code 200.
     */
    private void pickPdf(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(intent, 200);
    }
    /**
     * Inflates one strip row and records a matching attachment. A PDF row shows a fixed icon and
     * stores only the file's name; an image row shows the bitmap, which is first written to a file
     * named "HomeWork" plus the current time in milliseconds, and that file's path is stored. In
     * both cases the cross button is tagged with imageId, which is then incremented, and tapping
     * it hides the row and drops its entry.
     */
    private void addImage(Bitmap bitmap,boolean isPdf) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = v.findViewById(R.id.imageviewMain);
        File file;
        mImageScroll.setVisibility(View.VISIBLE);
        if(isPdf){
            pdfSelected = true;
            imageView.setImageResource(R.drawable.ic_pdf);
            file = new File(selectedFilePath);
            v.findViewById(R.id.btnCross).setTag(file);
            attachments.add(new AttachmentItem(imageId,file.getName(),false,true));
            mLinearImage.addView(v);
            // This replaces the File tag set above with the attachment id; the replace dialog in
            // onClick finds this row through findViewWithTag on that id, so the Integer tag must
            // be the last one set.
            v.findViewById(R.id.btnCross).setTag(imageId);
            imageId ++;
            v.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    AlertDialog.Builder builder;
                    // On Lollipop and later the confirmation uses the platform Material alert
                    // theme; older versions fall back to the default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setTitle("")
                            .setMessage("Are you sure you want to remove this file?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is the cross button's own parent. Its child
                                    // index need not be the imageId: after a rotation the ids
                                    // go on from the saved count while the rows are gone.
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++){
                                        if (mLinearImage.getChildAt(i) == v.getParent()) {
                                            // The row is hidden rather than removed, so the
                                            // strip's child count keeps every row ever added.
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            // PDF entries are dropped and pdfSelected is cleared,
                                            // so the next attachment tap opens the picker without
                                            // asking.
                                            for (int j = 0; j < attachments.size(); j++) {
                                                if (attachments.get(j).isPdf()) {
                                                    attachments.remove(j);
                                                    pdfSelected = false;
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
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }else{
            imageView.setImageBitmap(bitmap);
            // saveBitmap returns the file path that uploadAttachment later opens for this entry.
            String imagePath = new BitmapSaver().saveBitmap(context, "HomeWork" + new Date().getTime(), bitmap, true);

            attachments.add(new AttachmentItem(imageId,imagePath));

            mLinearImage.addView(v);
            // The tag id is this image's attachment id; it is not the view's child index in
            // mLinearImage once a rotation has restored imageId without the views.
            v.findViewById(R.id.btnCross).setTag(imageId);
            imageId ++;
            v.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is the cross button's own parent; the tag is the attachment id.
                    int vId = Integer.parseInt(view.getTag().toString());
                    for(int i = 0 ;i < mLinearImage.getChildCount(); i ++) {
                        if (mLinearImage.getChildAt(i) == view.getParent()) {
                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                            // The entry is matched by id, not by position, because earlier
                            // removals shift list positions.
                            for (int j = 0 ; j < attachments.size() ;j ++ ) {
                                if (vId == attachments.get(j).getId()) {
                                    attachments.remove(j);
                                }
                            }
                        }
                    }
                }
            });

        }


    }

    /**
     * Fails with a toast when the description is blank after trimming, or when the from date is
     * later than the due date; equal instants pass. With the defaults, from is the moment the view
     * was created and due is one day later, so only the description check can fail.
     */
    private boolean validateDates() {
        if (TextUtils.isEmpty(mEdtContent.getText().toString().trim())) {
            Toast.makeText(context, "Please enter description", Toast.LENGTH_SHORT).show();
            return false;
        } else if (fromDate.getTime() <= dueDate.getTime()) {

            return true;

        } else {
            Toast.makeText(context, "Due date should be greater then from date.",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Sends nothing when the network is unavailable. Otherwise it builds the JSON body from
     * attachmentPaths and the form fields and posts it with assignWork.
     */
    private void submitHomework() {
        JsonObject requestBody = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        if (NetworkUtils.isNetworkAvailable(context)) {

            if (attachmentPaths != null && attachmentPaths.size() > 0) {

                for (int k = 0; k < attachmentPaths.size(); k++) {
                    JsonObject jObject = new JsonObject();
                    jObject.addProperty("FilePath", attachmentPaths.get(k));
                    // The type is decided by a ".pdf" substring anywhere in the returned path;
                    // every other path is labelled "jpg".
                    if(attachmentPaths.get(k).contains(".pdf")){
                        jObject.addProperty("TypeOfFile", "pdf");
                    }else{
                        jObject.addProperty("TypeOfFile", "jpg");
                    }
                    jsonArray.add(jObject);
                }
            }

            requestBody.addProperty("DbCon", AppPreferences.getDbCon(context));
            requestBody.addProperty("Description", mEdtContent.getText().toString());
            requestBody.addProperty("TeacherClassId", teacherClassId);
            requestBody.addProperty("WorkDueDate", dueDateText);
            // With no uploaded files, Gson stores a JSON null for WorkImages instead of an empty
            // array.
            requestBody.add("WorkImages", jsonArray.size() > 0 ? jsonArray : null);
            requestBody.addProperty("WorkTypeId", workType);
            // The title input is always hidden, so the title is the description cut to its first
            // 30 characters; a 45-character description sends characters 0 to 29, while a
            // 20-character one is sent whole.
            requestBody.addProperty("Title", mEdtContent.getText().toString().length() > 30 ? mEdtContent.getText().toString().substring(0, 30) :
                    mEdtContent.getText().toString());
            requestBody.addProperty("IsComment", commentEnabled);
            requestBody.addProperty("WorkFromDate", fromDateText);

            ApiClient.getInstance(context).getBaseService().assignWork
                    (AppUtils.getRequestHeaders(getActivity()), requestBody).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A null context means the fragment has detached, so the response is ignored,
                    // and the toast and the casts to the activity below are never reached.
                    if (context == null)
                        return;
                    if (response.isSuccessful() && response.body() != null) {
                        // Only a Status of "Success" (any letter case) counts; any other value
                        // shows the server's Message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "Work added successfully.", Toast.LENGTH_SHORT).show();
                            // When the launch source preference is 1, the caller is told to
                            // refresh through the static flag and a RESULT_OK result carrying
                            // EXTRA_IS_OK.
                            if (AppPreferences.getLaunchSource(context) == 1) {
                                ViewDetailsActivity.refreshNeeded = true;
                                Intent intent = new Intent();
                                intent.putExtra(AppUtils.EXTRA_IS_OK, true);
                                ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
                            }
                            ((AppCompatActivity) context).finish();

                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // The loading dialog is dismissed after every outcome; on success the activity
                    // is already finishing.
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null)
                        return;
                    Toast.makeText(context, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(context);
                    }
                }
            });
        }
    }

    /**
     * Uploads a single PDF when the attachment list is empty but a PDF path is still set. The
     * server's reply is kept in uploadedFileName, and then the work is submitted; a failure shows
     * a toast and dismisses the dialog without submitting.
     */
    private void uploadPdf(String path) {
        loadingDialog.show();

        File file = new File(path);
        // School code and token go as plain form fields, and the file goes as a part named "file"
        // carrying its own file name.
        RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolCode(context));
        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(context));
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part file1Request = MultipartBody.Part.createFormData("file", file.getName(), requestFile1);

        ApiClient.getInstance(context).getAlternateService().uploadWork
                (token, schoolCode, file1Request).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (context == null)
                    return;
                if (response.isSuccessful()) {
                    uploadedFileName = response.body();
                    submitHomework();

                } else {
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog(context);
                }

            }
        });

    }

    /**
     * The ImagePicker intent comes back to onActivityResult under request code 234.
     */
    private void openCamera(){
        startActivityForResult(com.cymetec.utils.ImagePicker.getPickImageIntent(
                context), 234);
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_homework, container, false);
        bindViews(view);
        // Homework is the checked type when the form opens.
        mChkHomework.setChecked(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherClassId = bundle.getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID");
            isEditable = bundle.getBoolean("mountcarmel.intent.extra.DATE");
        }

        // Read-only mode hides both buttons and disables the inputs, but the date labels still get
        // their click listeners in onActivityCreated.
        if (!isEditable) {
            mBtnSave.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
            mChkEnableNotification.setClickable(false);
            mEdtContent.setEnabled(false);
            mEdtTitle.setEnabled(false);
        }
        // The title field is never shown; submitHomework derives the title from the description.
        mEdtTitle.setVisibility(View.GONE);
        // While the description has focus, the parent is asked not to intercept touches, so
        // dragging scrolls the text instead of the page; a scroll action gives interception back.
        // Returning false lets the EditText handle the event as usual.
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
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

        mEdtContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 500, for example 120 typed gives "380/500". At
                // 500 or more the label is not updated and keeps its last value.
                if (500 - s.toString().length() > 0) {
                    mTxtChanger.setText((500 - s.toString().length()) + "/500");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Due defaults to tomorrow at the current hour and minute, with seconds and milliseconds
        // zeroed; from defaults to now.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        fromDate = new Date();
        dueDate = calendar.getTime();
        dueDateText = DateUtils.format("MMM dd, yyyy", dueDate.getTime());
        fromDateText = DateUtils.format("MMM dd, yyyy", fromDate.getTime());
        mTxtAssignmentDummyDate.setText(DateUtils.formatDisplay("MMM dd, yyyy", calendar.getTimeInMillis()));

        mTxtAssignmentFromDate.setText(DateUtils.formatNow("MMM dd, yyyy"));

        // Only the id counter is restored, so ids issued after recreation continue from where they
        // stopped.
        if (savedInstanceState != null){
            imageId = savedInstanceState.getInt("imageId",imageId);
        }

        // Built with the attached context, so onAttach must have run; onAttach precedes
        // onCreateView in the fragment lifecycle.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        ((AppCompatActivity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        commentEnabled = false;
        mChkEnableNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commentEnabled = isChecked;
            }
        });

        // The comment box's visibility follows the stored preference, while commentEnabled starts
        // false either way.
        if (AppPreferences.isCommentEnabled(context)) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Only RESULT_OK is handled. Code 200 stores the PDF path and adds a PDF row, and code 234
     * decodes the picked image and adds an image row unless decoding gives null. Any other code
     * throws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bitmap processedBitmap = null;
            boolean isPdf = false;
            switch (requestCode) {
                case 200:
                    Uri selectedFile = data.getData();
                    selectedFilePath = FilePathUtils.getPath(getActivity(), selectedFile);
                    isPdf = true;
                    break;
                case 234:
                    processedBitmap = com.cymetec.utils.ImagePicker.getImageFromResult(context, resultCode, data);
                    if (processedBitmap == null) {
                        return;
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
            // For a PDF the bitmap is null, which addImage does not read in its PDF branch.
            addImage(processedBitmap,isPdf);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, dialogs and the activity casts; onDetach clears it, and callbacks check
        // it for null.
        this.context = context;
    }

    /**
     * Writes the picked day into the shared calendar, keeping its stored time of day. A due date
     * is accepted only if that moment is still later than now, while a from date is always
     * accepted. For example, if the screen opened at 09:30 and today is picked as due at 09:40, it
     * is rejected with a toast.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        // The picker calendar has the picked date but the current time; only its "hh:mm a" part is
        // used, to build the merged string.
        Calendar picker = Calendar.getInstance();
        picker.set(Calendar.YEAR, year);
        picker.set(Calendar.MONTH, month);
        picker.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (today.getTimeInMillis() < calendar.getTimeInMillis() || selectingFromDate) {
            String txtDate = DateUtils.formatDisplay("MMM dd, yyyy", calendar.getTimeInMillis());
            String mergedDate = txtDate + " " +
                    DateUtils.formatDisplay("hh:mm a", picker.getTimeInMillis());
            // convert reparses the merged date and time and keeps only the date part; if it
            // throws, the trace is printed and the text field keeps its old value, although the
            // label below still changes.
            try {
                if (selectingFromDate) {
                    fromDate = calendar.getTime();
                    fromDateText = DateUtils.convert("MMM dd, yyyy hh:mm a", mergedDate, "MMM dd, yyyy");
                } else {
                    dueDate = calendar.getTime();
                    dueDateText = DateUtils.convert("MMM dd, yyyy hh:mm a", mergedDate, "MMM dd, yyyy");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView editedDate;
            // The label is chosen by selectingDueDate, while the field written above is chosen by
            // selectingFromDate; the click listeners always set the two flags to opposite values.
            if (selectingDueDate) {
                editedDate = mTxtAssignmentDummyDate;
            } else {
                editedDate = mTxtAssignmentFromDate;
            }
            editedDate.setText(txtDate);

        } else {
            Toast.makeText(context, "Due date should be greater then current date.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each date label opens a picker that starts at the label's current date; the flags are set
     * first, so onDateSet writes to the right field.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectingDueDate = true;
                selectingFromDate = false;
                Calendar cal = Calendar.getInstance();
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString())) {
                    cal.setTimeInMillis(DateUtils.parseToMillis("MMM dd, yyyy",
                            mTxtAssignmentDummyDate.getText().toString()));
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewHomeworkFragment.this, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                // Applies the allowed date range to the picker after it is shown.
                AppUtils.loadSessionRange(context, datePickerDialog);

            }
        });

        mTxtAssignmentFromDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectingDueDate = false;
                selectingFromDate = true;
                Calendar cal = Calendar.getInstance();
                if (!TextUtils.isEmpty(mTxtAssignmentFromDate.getText().toString())) {
                    cal.setTimeInMillis(DateUtils.parseToMillis("MMM dd, yyyy",
                            mTxtAssignmentFromDate.getText().toString()));
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewHomeworkFragment.this, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.loadSessionRange(context, datePickerDialog);

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only imageId survives recreation; the attachment list and strip rows are rebuilt empty.
        outState.putInt("imageId",imageId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The context is cleared when the fragment detaches. Callbacks that arrive later see it
        // null and do nothing.
        context = null;
    }

    @Override
    public void onDestroyView() {
        // onDestroyView runs before onDetach, so the context is normally still set for the dismiss
        // call.
        super.onDestroyView();

        if (loadingDialog != null) {
            loadingDialog.dismissDialog(context);
        }
    }

    /**
     * Checking any box sets its workType and forces the other two off; the unchecked events this
     * causes do nothing. Unchecking the current box also does nothing, so workType keeps its last
     * value even when all three boxes are clear.
     */
    @OnCheckedChanged({R.id.chkHomework, R.id.chkTest, R.id.chkAssignment})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chkHomework:
                if (isChecked) {
                    workType = 1;
                    mChkTest.setChecked(false);
                    mChkHomework.setChecked(true);
                    mChkAssignment.setChecked(false);
                }
                break;
            case R.id.chkTest:
                if (isChecked) {
                    workType = 2;
                    mChkTest.setChecked(true);
                    mChkHomework.setChecked(false);
                    mChkAssignment.setChecked(false);
                }
                break;
            case R.id.chkAssignment:
                if (isChecked) {
                    workType = 3;
                    mChkTest.setChecked(false);
                    mChkHomework.setChecked(false);
                    mChkAssignment.setChecked(true);
                }
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btnSave, R.id.btnCancel,R.id.imgAttachment, R.id.imgCamera,
            R.id.imgVideo})
    void onClick(View view) {
        // Handles the attachment, camera, video, Cancel and Save buttons.
        switch (view.getId()) {
            case R.id.imgAttachment:
                if(!pdfSelected)
                    pickPdf();
                else {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setTitle("")
                            .setMessage("You have already selected an file. Are you sure you want to replace this file with new file ?")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each PDF entry's row is found through the cross button
                                    // tagged with its id and hidden by hiding the button's parent;
                                    // the entry is then dropped and the picker opens for the
                                    // replacement.
                                    for(int i = 0 ;i < mLinearImage.getChildCount(); i ++) {
                                        for (int j = 0 ; j < attachments.size() ;j ++ ) {
                                            if (attachments.get(j).isPdf()) {
                                                ((View) mLinearImage.findViewWithTag(attachments.get(j).getId()).getParent()).setVisibility(View.GONE);
                                                attachments.remove(j);
                                                pdfSelected = false;
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                    pickPdf();

                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }

                break;
            case R.id.imgCamera:

                    // The count includes the PDF entry, so four images and one PDF (five entries)
                    // already block the camera.
                    if(attachments.size() <= 4)
                        openCamera();
                    else
                        Toast.makeText(context,"Maximum 5 images allowed",Toast.LENGTH_SHORT).show();

                break;
            case R.id.imgVideo:

                Toast.makeText(context,"Coming soon..",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            case R.id.btnSave:
                // Starts the upload chain at index 0 with a fresh path list; validation happens
                // inside uploadAttachment.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    attachmentPaths = new ArrayList<>();
                    uploadAttachment(0);
                } else {
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Uploads the entry at listIndex. On success it appends the reply and calls itself for the
     * next index from the callback, and after the last entry it calls submitHomework. For three
     * entries the calls go 0, 1, 2, and then uploadIndex 3 equals the size, so the work is
     * submitted. A failed upload shows a toast, dismisses the dialog and ends the chain without
     * submitting.
     */
    private void uploadAttachment(int listIndex) {
        // Runs again on every step of the chain, so the description and dates are rechecked before
        // each upload.
        if (!validateDates()) {
            return;
        }
        loadingDialog.show();
        if (attachments.size() > 0) {
            uploadIndex = listIndex;
            File file = null;
            // A PDF entry holds only a name, so its file is opened from selectedFilePath.
            if(attachments.get(uploadIndex).isPdf()){
                file = new File(selectedFilePath);

            }else{
                file = new File(attachments.get(uploadIndex).getPath());
            }

            RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolCode(context));
            RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(context));
            MultipartBody.Part file1Request = MultipartBody.Part.createFormData("file", file.getName(), requestFile1);

            ApiClient.getInstance(context).getAlternateService().uploadWork
                    (token, schoolCode, file1Request).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (context == null)
                        return;
                    if (response != null && response.isSuccessful()) {
                        uploadIndex++;
                        attachmentPaths.add(response.body());
                        if (uploadIndex < attachments.size()) {
                            uploadAttachment(uploadIndex);
                        } else {
                            submitHomework();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog(context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (context == null)
                        return;
                    Toast.makeText(context, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();

                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(context);
                    }
                }
            });
        } else {
            // With no entries, a remaining PDF path is uploaded alone through uploadPdf; otherwise
            // the work is submitted with no files.
            if (!TextUtils.isEmpty(selectedFilePath))
                uploadPdf(selectedFilePath);
            else
                submitHomework();
        }

    }

}
