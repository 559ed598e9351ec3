/*
 * Shows one student's profile and lets the photo be replaced. onCreate resolves studentId from an
 * int extra or the stored kid, builds the three-tile sub-dashboard and calls loadProfile.
 * showProfile then fills the views and keeps the parsed StudentDetails in student, which the tiles
 * read for the name and class. Changing the photo runs as a chain: the picker result returns
 * through onActivityResult, the bitmap is saved to a file, uploadPic posts it, and only an upload
 * reply containing "Success." leads on to savePic. The loading dialog shown in uploadPic stays up
 * across both requests until the chain ends.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.Fragment.PreviousHomeworkFragment;
import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.R;
import com.cymetec.adapter.DashboardSubAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.StudentDetails;
import com.cymetec.model.StudentProfile;
import com.cymetec.model.Subject;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.BitmapSaver;
import com.cymetec.utils.ImagePicker;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A student's profile (RetreiveStudentProfile): photo, class, admission number, attendance counts,
 * warning and appreciation cards, siblings, class incharge and the student's sub-dashboard. Opened
 * with "mountcarmel.intent.extra.STUDENT_ID" (int); without it, the selected kid's. Where the
 * school allows it (CanStudentEditPic) a tap on the photo changes it (ImageUpload.php, then
 * UpdateStudentPic).
 */
public class ProfileActivityNew extends BaseActivity {

    ImageView mImgHeader;
    CircleImageView imgUser;
    RecyclerView mRecyclerViewSub;
    NestedScrollView scrollView;
    TextView txtAbsentCount;
    TextView txtPresentCount;
    TextView txtPresent;
    TextView txtPercentageCount;
    TextView txtClass;
    TextView txtName;
    TextView txtAdmissionNo;
    LinearLayout layoutCards;
    RelativeLayout layoutWarningCard;
    RelativeLayout layoutAttendance;
    RelativeLayout layoutAppreciationCards;
    TextView warningCardCount;
    TextView appreciationCardsCount;
    CardView cardBox;
    LinearLayout mLayoutStudentDate;
    LinearLayout mLayoutSiblings;
    TextView txtSiblings;
    TextView mTxtClassIncharge;

    /**
     * Used by every request and passed on to the tiles and card screens. It is 0 when neither the
     * extra nor a stored kid id exists.
     */
    private int studentId;
    /**
     * Null until a successful profile reply is parsed. While it is null, the tiles send an empty
     * name and class id 0.
     */
    private StudentDetails student;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.action_profile));

        String ownKid = AppPreferences.getStudentId(this);
        // The extra is read as an int, defaulting to the stored kid id. An empty stored id gives
        // 0; any other stored value goes through Integer.parseInt.
        studentId = getIntent().getIntExtra("mountcarmel.intent.extra.STUDENT_ID",
                TextUtils.isEmpty(ownKid) ? 0 : Integer.parseInt(ownKid));
        loadingDialog = new LoadingDialog(this, "Please wait...");

        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is checked on every tap, so taps do nothing while the school
                // disallows edits. 234 is the request code that onActivityResult matches.
                if (AppPreferences.canStudentEditPic(ProfileActivityNew.this)) {
                    startActivityForResult(ImagePicker.getPickImageIntent(ProfileActivityNew.this), 234);
                }
            }
        });
        setupSubDashboard();
        loadProfile();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** The card boxes: warning cards and appreciation cards of the student. */
    public void onClick(View view) {
        // Both boxes open PreviousWarningCardFragment and differ only in card_type, "W" or "A".
        // The student id goes as a String here, whereas the tiles send it as an int; other views
        // are ignored.
        if (view.getId() == R.id.layoutWarningCard || view.getId() == R.id.layoutAppreciationCards) {
            startActivity(new Intent(this, FragmentHolderActivity.class)
                    .putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                    .putExtra("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(studentId))
                    .putExtra("mountcarmel.intent.extra.card_type", view.getId() == R.id.layoutWarningCard ? "W" : "A")
                    .putExtra("mountcarmel.intent.extra.CALL_FROM", "Dashboard"));
        }
    }

    /**
     * Builds three fixed tiles on a three-column grid. The click handler tells them apart by title
     * text, so the titles added here and the checks below must match exactly.
     */
    private void setupSubDashboard() {
        ArrayList<Subject> items = new ArrayList<>();
        items.add(new Subject(R.drawable.ic_student_attendance_color, "Attendance"));
        items.add(new Subject(R.drawable.ic_homework_color, "Homework"));
        items.add(new Subject(R.drawable.ic_result, "Performance"));
        DashboardSubAdapter adapter = new DashboardSubAdapter(new DashboardSubAdapter.DashboardSubClickListener() {
            @Override
            public void onItemClick(View view, Subject subject) {
                // Read at click time, so a tile tapped before the profile arrives sends an empty
                // name.
                String name = student != null ? student.getName() : "";
                Intent intent;
                if (subject.getTitle().equals("Attendance")) {
                    intent = new Intent(ProfileActivityNew.this, FragmentHolderActivity.class)
                            .putExtra("mountcarmel.intent.extra.frag_tag", "AttendanceReport")
                            .putExtra("extra_activity_from", "StudentProfile".equals(getIntent().getStringExtra("mountcarmel.intent.extra.CALL_FROM")) ? "studentReport" : "Admin Student List")
                            .putExtra("mountcarmel.intent.extra.name", name);
                } else if (subject.getTitle().equals("Homework")) {
                    intent = new Intent(ProfileActivityNew.this, FragmentHolderActivity.class)
                            .putExtra("mountcarmel.intent.extra.frag_tag", PreviousHomeworkFragment.TAG)
                            .putExtra("extra_activity_from", "Admin Student List")
                            .putExtra("mountcarmel.intent.extra.name", name);
                } else {
                    // Any title other than Attendance or Homework, which here means Performance,
                    // opens PerformanceActivity with the class id and the student's name as
                    // CLASS_NAME.
                    intent = new Intent(ProfileActivityNew.this, PerformanceActivity.class)
                            .putExtra("mountcarmel.intent.extra.CLASS_ID", student != null ? student.getClassId() : 0)
                            .putExtra("extra_activity_from", "ParentPerformance")
                            .putExtra("mountcarmel.intent.extra.CLASS_NAME", name);
                }
                // The int studentId is added last, to whichever of the three intents was built.
                startActivity(intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", studentId));
            }
        });
        adapter.setSubItems(items);
        mRecyclerViewSub.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewSub.setAdapter(adapter);
    }

    private void loadProfile() {
        // With no network only a toast appears. The views stay empty and student stays null.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        request.addProperty("StudentId", studentId);
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().retreiveStudentProfile(AppUtils.getRequestHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(ProfileActivityNew.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            showProfile(response.body());
                        } else {
                            Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(ProfileActivityNew.this);
                        Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads the Profile object into student, then the counters from the reply's top level. Each of
     * these keys is expected to be present in a "Success" reply.
     */
    private void showProfile(JsonObject reply) {
        Gson gson = new Gson();
        student = gson.fromJson(reply.getAsJsonObject("Profile"), StudentDetails.class);
        txtName.setText(student.getName());
        txtClass.setText(student.getClassName());
        txtAdmissionNo.setText("Admission No: " + student.getAdmNo());
        showPic(student.getPic());

        txtPresentCount.setText(reply.get("Present").getAsString());
        txtAbsentCount.setText(reply.get("Absent").getAsString());
        // A "%" is appended to the text, so "92.5" shows as "92.5%".
        txtPercentageCount.setText(reply.get("Percentage").getAsString() + "%");
        warningCardCount.setText(reply.get("WarningCards").getAsString());
        appreciationCardsCount.setText(reply.get("AppreciationCards").getAsString());
        mTxtClassIncharge.setText("Class Incharge: " + reply.get("ClassIncharge").getAsString());

        JsonArray siblings = reply.getAsJsonArray("Siblings");
        StringBuilder names = new StringBuilder();
        // Names are joined with ", ", so siblings A, B and C give "A, B, C". The row is hidden
        // when the array is empty.
        for (int i = 0; i < siblings.size(); i++) {
            StudentProfile sibling = gson.fromJson(siblings.get(i), StudentProfile.class);
            names.append(i > 0 ? ", " : "").append(sibling.getName());
        }
        txtSiblings.setText(names.toString());
        mLayoutSiblings.setVisibility(siblings.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showPic(String pic) {
        // An empty picture name leaves the image as it is. A destroyed activity is skipped as
        // well, since Glide.with rejects one. The URL is host + "Pics/" + school id + "/" + pic.
        if (!TextUtils.isEmpty(pic) && !isDestroyed()) {
            Glide.with(this).load(AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + pic)
                    .asBitmap().placeholder(R.drawable.person_image_empty).into(imgUser);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes go to the base class.
        if (requestCode != 234) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Bitmap bitmap = ImagePicker.getBitmapFromResult(this, resultCode, data);
        // When no bitmap comes back, nothing changes and no upload starts.
        if (bitmap != null) {
            // The picked image appears at once, before the upload or savePic have answered.
            imgUser.setImageBitmap(bitmap);
            // The bitmap is written to a file first because the upload sends it as a file part.
            uploadPic(new File(new BitmapSaver().saveBitmap(this, "Student", bitmap, true)));
        }
    }

    /** Uploads the picture (ImageUpload.php), then stores its name as the student's (UpdateStudentPic). */
    private void uploadPic(File file) {
        // Shown here and left open through savePic. It closes on an upload failure or when
        // savePic's call ends.
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The alternate service takes a multipart form: token, school id, the type "Student", the
        // student id, and the image under the part name "file".
        ApiClient.getInstance(this).getAlternateService().imageUpload(
                RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this)),
                RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this)),
                RequestBody.create(MultipartBody.FORM, "Student"),
                RequestBody.create(MultipartBody.FORM, String.valueOf(studentId)),
                MultipartBody.Part.createFormData("file", file.getName(), body)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A reply counts only when it contains "Success.". Removing that marker leaves the
                // stored picture name, so "Success.img_42.jpg" becomes "img_42.jpg".
                if (response.isSuccessful() && !TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                    savePic(response.body().replace("Success.", ""));
                } else {
                    loadingDialog.dismissDialog(ProfileActivityNew.this);
                    Toast.makeText(ProfileActivityNew.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingDialog.dismissDialog(ProfileActivityNew.this);
                Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step of the photo change: records the uploaded file name as the student's Pic.
     */
    private void savePic(String pic) {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        request.addProperty("StudentId", studentId);
        request.addProperty("Pic", pic);
        ApiClient.getInstance(this).getBaseService().updateStudentPic(AppUtils.getRequestHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(ProfileActivityNew.this);
                        if (response.isSuccessful() && response.body() != null) {
                            // Status is not checked here; the service's Message is shown whatever
                            // it says.
                            Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(ProfileActivityNew.this);
                        Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
