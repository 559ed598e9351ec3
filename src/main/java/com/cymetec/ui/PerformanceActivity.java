/*
 * Shows a two-column grid of subjects for a class and opens a per-subject screen when one is
 * tapped. onCreate reads the caller's extras and picks one of two loaders by the
 * "extra_activity_from" value. It then shows a loading dialog that each loader's callbacks
 * dismiss. Both loaders post a JSON request, turn the returned "Subjects" array into SubjectTest
 * objects with Gson and hand them to the shared adapter, or reveal the no-record panel when the
 * array is empty. sourceActivity, classId, studentId and className are filled in onCreate and read
 * later by the loaders and the click handler.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.SyllabusCoveredAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.SubjectTest;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PerformanceActivity extends BaseActivity {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Value of "extra_activity_from"; null when there are no extras or the key is absent, which
     * every comparison below treats as no match.
     */
    private String sourceActivity;
    private LoadingDialog progressDialog;

    private SyllabusCoveredAdapter adapter;
    /**
     * Both ids stay 0 when no extras are passed. For student views classId may later be replaced
     * from preferences.
     */
    int classId,studentId;

    private String className;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before any of the bound view fields are touched below.
        ButterKnife.bind(this);
        mLayout.setVisibility(View.VISIBLE);
        if (hasToolbar()){
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }

        progressDialog = new LoadingDialog(this, "please wait...");

        if (getIntent().getExtras() != null) {
            sourceActivity = getIntent().getExtras().getString("extra_activity_from");
            // getInt returns 0 when the key is missing, so a caller that leaves out an id sends 0
            // to the server.
            classId = getIntent().getExtras().getInt("mountcarmel.intent.extra.CLASS_ID");
            studentId = getIntent().getExtras().getInt("mountcarmel.intent.extra.STUDENT_ID");

            // The title is the class name when the caller passed one, otherwise the fixed text
            // "Results".
            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.CLASS_NAME")){
                if (hasToolbar()){
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME"));}
                }
            else {
                if (hasToolbar()){
                    getSupportActionBar().setTitle(AppUtils.capitalize("Results"));
                }
            }
            // Stays null when the key is missing; it is then forwarded as null to the subject
            // screen.
            className = getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME");
        }

        mRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically, so subjects are laid out in rows of two.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.performance);
        // Mutating a new copy of the drawable keeps the colour filter off other places that share
        // the same cached drawable state.
        Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(wrappedDrawable);
        mTxtEmpty.setText("Performance not found.");

        // Created once here and reused by both loaders, which attach it to the list only after a
        // non-empty response.
        adapter = new SyllabusCoveredAdapter(new SyllabusCoveredAdapter.SyllabusClickListener() {

            @Override
            public void onItemClick(View v, SubjectTest homework, int position) {
                // The ids arrive here as ints but are sent on as Strings, so the receiving screen
                // must read them as String extras.
                Intent intent = new Intent(PerformanceActivity.this, PerformanceTabActivity.class);
                intent.putExtra("mountcarmel.intent.extra.SUBJECT", homework.getSubjectName());
                intent.putExtra("mountcarmel.intent.extra.CLASS_NAME", className);
                intent.putExtra("mountcarmel.intent.extra.CLASS_ID", String.valueOf(classId));
                intent.putExtra("mountcarmel.intent.extra.SUBID", homework.getSubjectId());
                intent.putExtra("extra_activity_from", sourceActivity);
                intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(studentId));
                startActivity(intent);
            }
        });

        // sourceActivity is null when no extras were passed or the key is missing, and is then
        // treated as no match.
        if("TestAdmin".equalsIgnoreCase(sourceActivity) || "teacherPerformance".equalsIgnoreCase(sourceActivity)){
            // Admin and teacher callers take the role-based loader. The dialog is shown only when
            // a request is actually made.
            if (NetworkUtils.isNetworkAvailable(PerformanceActivity.this)) {
                progressDialog.show();
                fetchPerformanceByRole();
            } else {
                Toast.makeText(PerformanceActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(PerformanceActivity.this)) {
                progressDialog.show();
                // Only non-parent student views take the class id from stored preferences. A
                // parent view keeps the id passed by its caller.
                if(!"ParentPerformance".equalsIgnoreCase(sourceActivity)) {
                    // The stored class id must be a numeric string, or parseInt throws here.
                    classId = Integer.parseInt(AppPreferences.getClassId(PerformanceActivity.this));
                }
                fetchStudentPerformance();
            } else {
                Toast.makeText(PerformanceActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*to fetch all subjects related to particular class for the student*/
    private void fetchStudentPerformance() {

        // The request carries the database connection value, the class id and a student id.
        JsonObject requestObject= new JsonObject();
        requestObject.addProperty("DbCon", AppPreferences.getDbCon(PerformanceActivity.this));
        requestObject.addProperty("ClassId", classId);
        // A parent view asks for the child passed in the intent. Any other view asks for the
        // logged-in student stored in preferences.
        if(!"ParentPerformance".equalsIgnoreCase(sourceActivity)) {
            requestObject.addProperty("StudentId", AppPreferences.getStudentId(PerformanceActivity.this));
        }else{
            requestObject.addProperty("StudentId", studentId);
        }

        ApiClient.getInstance(PerformanceActivity.this).getBaseService().getClassStudentSubjects(AppUtils.getRequestHeaders(PerformanceActivity.this), requestObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only an HTTP success with a body reaches the Status check. Any other response
                // shows the HTTP message instead.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null "Subjects" shows nothing and leaves the no-record panel as
                        // it was. The dialog is still dismissed below.
                        if(!response.body().get("Subjects").isJsonNull()){
                            assert response.body() != null;
                            JsonArray jsonarray = response.body().getAsJsonArray("Subjects");

                            Gson gson =new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            ArrayList<SubjectTest> subjectList = new ArrayList<>();
                            // An empty array is the one case that shows the no-record panel with
                            // its "Performance not found." text.
                            if (jsonarray.size() > 0) {
                                for (int i = 0; i < jsonarray.size(); i++) {
                                    SubjectTest subject = gson.fromJson(jsonarray.get(i).getAsJsonObject(), SubjectTest.class);
                                    subjectList.add(subject);
                                }
                                // The adapter is attached only at this point, so the list stays
                                // empty until subjects arrive.
                                mRecyclerView.setAdapter(adapter);
                                adapter.addItems(subjectList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        Toast.makeText(PerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(PerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs on every path of onResponse, so the dialog opened in onCreate never stays
                // up after a reply.
                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceActivity.this);
                }
            }
        });
    }

    /*to fetch all subjects related to particular class, using the request that fits the user type*/
    private void fetchPerformanceByRole() {

        // Requests start with only the database connection value and the class id. The role checks
        // below may add one more field.
        JsonObject requestObject= new JsonObject();
        requestObject.addProperty("DbCon", AppPreferences.getDbCon(PerformanceActivity.this));
        requestObject.addProperty("ClassId", classId);

        // Default request for the whole class's subjects, used when the stored user type matches
        // neither branch below.
        Call<JsonObject> classPerformance = ApiClient.getInstance(PerformanceActivity.this).getBaseService().getClassSubjects(AppUtils.getRequestHeaders(PerformanceActivity.this), requestObject);

        // Type 2 adds the logged-in student and switches to the student endpoint. Type 3 adds the
        // logged-in user's id as TeacherId and switches to the teacher endpoint. For example, a
        // teacher (type 3) opening "teacherPerformance" sends DbCon, ClassId and TeacherId to
        // getTeacherClassSubjects.
        if(AppPreferences.getUserTypeId(PerformanceActivity.this) == 2 ){
            requestObject.addProperty("StudentId", AppPreferences.getStudentId(PerformanceActivity.this));
            classPerformance = ApiClient.getInstance(PerformanceActivity.this).getBaseService().getClassStudentSubjects(AppUtils.getRequestHeaders(PerformanceActivity.this), requestObject);
        }else if (AppPreferences.getUserTypeId(PerformanceActivity.this) == 3  && !(sourceActivity.equalsIgnoreCase("ParentPerformance"))) {
            requestObject.addProperty("TeacherId", AppPreferences.getId(PerformanceActivity.this));
            classPerformance = ApiClient.getInstance(PerformanceActivity.this).getBaseService().getTeacherClassSubjects(AppUtils.getRequestHeaders(PerformanceActivity.this), requestObject);
        }

         // Only the call chosen last is enqueued. The default call built above is dropped when a
         // role branch replaces it.
         classPerformance.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Same response handling as the student loader: Status must equal "Success"
                // ignoring case, a null "Subjects" shows nothing and an empty one shows the
                // no-record panel.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if(!response.body().get("Subjects").isJsonNull()){
                            assert response.body() != null;
                            JsonArray jsonarray = response.body().getAsJsonArray("Subjects");

                            Gson gson =new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            ArrayList<SubjectTest> subjectList = new ArrayList<>();
                            if (jsonarray.size() > 0) {
                                for (int i = 0; i < jsonarray.size(); i++) {
                                    SubjectTest subject = gson.fromJson(jsonarray.get(i).getAsJsonObject(), SubjectTest.class);
                                    subjectList.add(subject);
                                }
                                mRecyclerView.setAdapter(adapter);
                                adapter.addItems(subjectList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        Toast.makeText(PerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(PerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed whether the reply held subjects, an error message or a
                // failed HTTP status.
                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(PerformanceActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window
        // when a request is still pending.
        if(progressDialog!=null){
            progressDialog.dismiss(PerformanceActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen instead of navigating elsewhere.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        // The layout resource this activity supplies to its base class. It must contain every view
        // id bound above.
        return R.layout.fragment_list;
    }
}
