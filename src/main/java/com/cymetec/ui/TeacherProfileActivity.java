package com.cymetec.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.ClassSubject;
import com.cymetec.model.TeacherProfile2;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A teacher's profile (RetreiveTeacherProfile): "mountcarmel.intent.extra.TEACHER_ID" (String);
 * without it, the signed-in teacher's own.
 */
public class TeacherProfileActivity extends BaseActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.action_profile));
        loadingDialog = new LoadingDialog(this, "Please wait...");

        String teacherId = getIntent().getStringExtra("mountcarmel.intent.extra.TEACHER_ID");
        if (TextUtils.isEmpty(teacherId)) {
            teacherId = AppPreferences.getId(this);
        }
        loadProfile(teacherId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadProfile(String teacherId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        request.addProperty("TeacherId", teacherId);
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().retreiveTeacherProfile(AppUtils.getRequestHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(TeacherProfileActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(TeacherProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            show(new Gson().fromJson(response.body().getAsJsonObject("Profile"), TeacherProfile2.class));
                        } else {
                            Toast.makeText(TeacherProfileActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(TeacherProfileActivity.this);
                        Toast.makeText(TeacherProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void show(TeacherProfile2 profile) {
        ((TextView) findViewById(R.id.txtName)).setText(profile.getName());
        ((TextView) findViewById(R.id.txtDesignation)).setText(profile.getDesignation());
        StringBuilder details = new StringBuilder();
        line(details, "Contact No.", profile.getContactNo());
        line(details, "Email", profile.getEmail());
        line(details, "Class Incharge of", profile.getClassInchargeOf());
        line(details, "Qualification", profile.getQualification());
        line(details, "Date of Birth", profile.getDob());
        line(details, "Date of Joining", profile.getDoj());
        line(details, "Address", profile.getAddress());
        if (profile.getClassSubjects() != null) {
            for (ClassSubject classSubject : profile.getClassSubjects()) {
                line(details, classSubject.getClassName(), classSubject.getSubject());
            }
        }
        ((TextView) findViewById(R.id.txtDetails)).setText(details.toString().trim());
        if (!TextUtils.isEmpty(profile.getPic()) && !isDestroyed()) {
            Glide.with(this).load(AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + profile.getPic())
                    .asBitmap().placeholder(R.drawable.person_image_empty).into((ImageView) findViewById(R.id.imgUser));
        }
    }

    private static void line(StringBuilder details, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            details.append(label).append(": ").append(value).append('\n');
        }
    }
}
