/*
 * Lets a teacher create or edit a test for one class and subject, enter each student's marks or
 * grade, and submit it. onCreate reads the class, subject and optional test id from the intent,
 * wires the form, and starts two requests at once: one for terms with grades, one for students
 * (with the test itself when editing). Choosing a term loads its sub-terms. termIdToSelect and
 * subTermIdToSelect carry the edited test's choices across these replies, whatever order they
 * arrive in. save validates the form, uploads the attachment if one was picked, sends the test,
 * finalizes it if asked, then finishes with RESULT_OK.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.AddTestAdapter;
import com.cymetec.adapter.GradeTypeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.MarkEntry;
import com.cymetec.model.StudentResult;
import com.cymetec.model.SubTerm;
import com.cymetec.model.Term;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a test of a class's subject, or edits one (x.TEST_ID): its title, date, maximum marks, term
 * and sub-term, an optional attachment, and each student's marks or grade. Saving sends AddTestV3 or
 * UpdateTest3, then FinalizeTestUpdation2 when "Finalize" is ticked, and returns RESULT_OK.
 */
public class AddTestActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * This request code matches the attachment chooser to its result in onActivityResult.
     */
    private static final int PICK_ATTACHMENT = 102;

    private EditText edtTitle, edtMaxMarks;
    private TextView txtDate, txtAttachment;
    private Spinner spnTerm, spnSubTerm;
    private CheckBox chkGrade, chkFinalize;
    private AddTestAdapter adapter;
    private LoadingDialog progressDialog;

    /**
     * classId and subjectId come from the intent and go into every request built by request().
     * testId is null for a new test. After adding, it is set from the reply so finalizeTest can
     * name the test.
     */
    private String classId, subjectId, testId;
    /**
     * terms and subTerms hold the two spinners' entries in the same order, so a spinner position
     * indexes them directly. grades feeds the grade picker dialog.
     */
    private final List<Term> terms = new ArrayList<>();
    private final List<SubTerm> subTerms = new ArrayList<>();
    private final List<MarkEntry> grades = new ArrayList<>();
    /**
     * Both stay 0 for a new test. loadSubTerms then selects the first sub-term, unless one has the
     * id 0.
     */
    private int termIdToSelect, subTermIdToSelect;
    /**
     * attachmentUri is the picked file still waiting to be uploaded. attachment is the stored name
     * the upload returns; it is sent as "" when nothing was uploaded.
     */
    private Uri attachmentUri;
    private String attachment = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing TEST_ID extra means a new test is being added. That choice sets the title
        // prefix and later picks AddTestV3 or UpdateTest3.
        classId = getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_ID");
        subjectId = getIntent().getStringExtra("mountcarmel.intent.extra.SUBID");
        testId = getIntent().getStringExtra("mountcarmel.intent.extra.TEST_ID");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle((testId == null ? "Add Test: " : "Edit Test: ")
                    + getIntent().getStringExtra("mountcarmel.intent.extra.SUBJECT"));
            getSupportActionBar().setSubtitle(getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        edtTitle = findViewById(R.id.edtTestTitle);
        edtMaxMarks = findViewById(R.id.edtMaxMarks);
        txtDate = findViewById(R.id.txtTestDate);
        txtAttachment = findViewById(R.id.txtAttachment);
        spnTerm = findViewById(R.id.spnTerm);
        spnSubTerm = findViewById(R.id.spnSubTerm);
        chkGrade = findViewById(R.id.chkGrade);
        chkFinalize = findViewById(R.id.chkFinalize);

        // Any row action opens the grade picker for that row's student.
        adapter = new AddTestAdapter(new AddTestAdapter.OnTestItemActionListener() {
            @Override
            public void onItemAction(View view, StudentResult item, int position, boolean isChecked) {
                showGrades(item, position);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerStudents);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter shows each student's marks but keeps no edits: a watcher on each row's marks
        // field writes them back to the row's student.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View row) {
                EditText marks = row.findViewById(R.id.edtMarksObtained);
                // Rows are recycled, and the EditText tag marks a field that already has a
                // watcher. Without this check, every reattach would stack another watcher on the
                // same field, and each would write the marks again.
                if (marks.getTag() != null) {
                    return;
                }
                marks.setTag(row);
                marks.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {
                        // The position is read when the text changes, not when the row attaches,
                        // because a recycled row may now show another student. With no position
                        // tag, the edit is not stored.
                        Object position = row.getTag(R.id.tag_view_position);
                        if (position != null) {
                            adapter.getItem((int) position).setMarksObtained(s.toString());
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });

        chkGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's mode is switched and every row is rebound, so all rows change
                // between marks entry and grade choice together.
                adapter.setGradeMode(chkGrade.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on a date already shown in txtDate.
                Calendar now = Calendar.getInstance();
                DatePickerDialog.newInstance(AddTestActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)).show(getSupportFragmentManager(), "TestDate");
            }
        });
        spnTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection fetches that term's sub-terms, including selections made by
                // selectTerm in code.
                loadSubTerms(terms.get(position).getTermId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btnAttach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Files of any MIME type may be attached.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Attach"), PICK_ATTACHMENT);
            }
        });
        ((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Both loads start together and their replies may arrive in either order. Without a
        // network the form stays empty, and mistake() refuses to save because terms is empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadTermsAndGrades();
            loadStudents();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call returns a fresh body, so callers can add their own keys without affecting other
     * requests. finalizeTest builds its own body instead.
     */
    private JsonObject request() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        request.addProperty("ClassId", classId);
        request.addProperty("SubjectId", subjectId);
        return request;
    }

    /** The reply's body when its Status is Success; otherwise shows why and returns null. */
    private JsonObject success(Response<JsonObject> response) {
        if (!response.isSuccessful() || response.body() == null) {
            Toast.makeText(this, response.message(), Toast.LENGTH_SHORT).show();
        } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            Toast.makeText(this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
        } else {
            return response.body();
        }
        return null;
    }

    /**
     * This callback is shared by the JSON calls that end in a Reply. Both outcomes dismiss the
     * loading dialog first, so it never stays up after a reply. Only a body with Success status
     * reaches onSuccess; anything else ends in a toast.
     */
    private abstract class Reply implements Callback<JsonObject> {
        abstract void onSuccess(JsonObject body);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            progressDialog.dismiss(AddTestActivity.this);
            JsonObject body = success(response);
            if (body != null) {
                onSuccess(body);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            progressDialog.dismiss(AddTestActivity.this);
            Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadTermsAndGrades() {
        ApiClient.getInstance(this).getBaseService().listTermAndGrade(AppUtils.getRequestHeaders(this), request())
                .enqueue(new Reply() {
                    @Override
                    void onSuccess(JsonObject body) {
                        Gson gson = new Gson();
                        List<String> titles = new ArrayList<>();
                        // Terms are appended and never cleared, so this must run only once. Each
                        // title is added right after its term, keeping spinner positions in step
                        // with terms.
                        for (JsonElement term : body.getAsJsonArray("Terms")) {
                            terms.add(gson.fromJson(term, Term.class));
                            titles.add(terms.get(terms.size() - 1).getTitle());
                        }
                        // Grades are appended too; until this reply arrives, the grade dialog has
                        // nothing to list.
                        for (JsonElement grade : body.getAsJsonArray("Grades")) {
                            grades.add(gson.fromJson(grade, MarkEntry.class));
                        }
                        spnTerm.setAdapter(new ArrayAdapter<>(AddTestActivity.this, android.R.layout.simple_spinner_dropdown_item, titles));
                        // selectTerm runs here and again after the test loads, because either
                        // reply may come last. Whichever call comes second finds both the terms
                        // and the wanted id.
                        selectTerm();
                    }
                });
    }

    private void loadSubTerms(int termId) {
        JsonObject request = request();
        request.addProperty("TermId", termId);
        ApiClient.getInstance(this).getBaseService().listTerms(AppUtils.getRequestHeaders(this), request)
                .enqueue(new Reply() {
                    @Override
                    void onSuccess(JsonObject body) {
                        // A reply for a term that is no longer selected is dropped. This stops
                        // quick term changes from leaving another term's sub-terms in the spinner.
                        if (terms.get(spnTerm.getSelectedItemPosition()).getTermId() != termId) {
                            return;
                        }
                        // The list is cleared only when the new list arrives, so the old entries
                        // stay valid until they are replaced.
                        subTerms.clear();
                        List<String> titles = new ArrayList<>();
                        int selected = 0;
                        for (JsonElement subTerm : body.getAsJsonArray("SubTerms")) {
                            subTerms.add(new Gson().fromJson(subTerm, SubTerm.class));
                            // If subTermIdToSelect is 7 and the sub-terms have ids 5, 7 and 9,
                            // selected becomes 1. With no match, the first sub-term is selected.
                            if (subTerms.get(subTerms.size() - 1).getSubTermId() == subTermIdToSelect) {
                                selected = subTerms.size() - 1;
                            }
                            titles.add(subTerms.get(subTerms.size() - 1).getTitle());
                        }
                        spnSubTerm.setAdapter(new ArrayAdapter<>(AddTestActivity.this, android.R.layout.simple_spinner_dropdown_item, titles));
                        spnSubTerm.setSelection(selected);
                    }
                });
    }

    /** Selects the edited test's term once both the terms and the test have arrived. */
    private void selectTerm() {
        // If several terms share the id, the last match wins. With no match, the spinner keeps its
        // current selection.
        for (int i = 0; i < terms.size(); i++) {
            if (terms.get(i).getTermId() == termIdToSelect) {
                spnTerm.setSelection(i);
            }
        }
    }

    private void loadStudents() {
        progressDialog.show();
        JsonObject request = request();
        // A new test is requested with TestId "0". The Test object is only read when the reply has
        // it as a non-null value.
        request.addProperty("TestId", testId != null ? testId : "0");
        ApiClient.getInstance(this).getBaseService().getTestResultsForClassStudents(AppUtils.getRequestHeaders(this), request)
                .enqueue(new Reply() {
                    @Override
                    void onSuccess(JsonObject body) {
                        if (body.has("Test") && !body.get("Test").isJsonNull()) {
                            JsonObject test = body.getAsJsonObject("Test");
                            edtTitle.setText(test.get("TestTitle").getAsString());
                            txtDate.setText(test.get("DateOfTest").getAsString());
                            edtMaxMarks.setText(test.get("TotalMarks").getAsString());
                            chkGrade.setChecked(test.get("IsGrade").getAsBoolean());
                            // setChecked does not run the checkbox's OnClickListener, so the
                            // adapter's mode is set here directly.
                            adapter.setGradeMode(chkGrade.isChecked());
                            termIdToSelect = test.get("TermId").getAsInt();
                            // The sub-term id is not applied here. loadSubTerms reads it when the
                            // term selection triggers that request.
                            subTermIdToSelect = test.get("SubTermId").getAsInt();
                            selectTerm();
                        }
                        List<StudentResult> students = new ArrayList<>();
                        for (JsonElement student : body.getAsJsonArray("Students")) {
                            students.add(new Gson().fromJson(student, StudentResult.class));
                        }
                        // Students are appended to the adapter in the order the server sent them.
                        adapter.addItems(students);
                    }
                });
    }

    /**
     * The dialog's list is rebuilt from grades each time it opens. Picking a grade stores it on
     * that student, refreshes only that row and closes the dialog.
     */
    private void showGrades(final StudentResult student, final int position) {
        GradeTypeAdapter gradeAdapter = new GradeTypeAdapter(this);
        gradeAdapter.addItems(grades);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(gradeAdapter);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(student.getName()).setView(list).show();
        gradeAdapter.setOnItemClickListener(new base.listener.OnItemClickListener<MarkEntry>() {
            @Override
            public void onItemClick(View view, MarkEntry grade) {
                student.setGrade(grade.getGrade());
                adapter.notifyItemChanged(position);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear starts at zero, hence the + 1. Picking the fifth day of the third month
        // gives "03/05/" followed by the four-digit year, in month/day/year order.
        txtDate.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", monthOfYear + 1, dayOfMonth, year));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ATTACHMENT && resultCode == RESULT_OK && data != null) {
            // The URI's last path segment is shown here and is also used as the file name in the
            // upload.
            attachmentUri = data.getData();
            txtAttachment.setText(attachmentUri.getLastPathSegment());
        }
    }

    /** Checks the form as the messages say; null when it may be sent. */
    private String mistake() {
        // The checks run in order, and only the first failing one is reported.
        if (TextUtils.isEmpty(edtTitle.getText().toString().trim())) {
            return "Please enter the test title.";
        }
        if (TextUtils.isEmpty(txtDate.getText())) {
            return "Please select the test date.";
        }
        if (TextUtils.isEmpty(edtMaxMarks.getText().toString().trim())) {
            return "Please enter the maximum marks.";
        }
        // This also fails until the terms and sub-terms replies have arrived, because sendTest
        // indexes both lists by spinner position.
        if (terms.isEmpty() || subTerms.isEmpty()) {
            return "Please select a term.";
        }
        // Marks are compared as numbers, so "50" and "50.0" count as equal.
        double maxMarks = Double.parseDouble(edtMaxMarks.getText().toString());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StudentResult student = adapter.getItem(i);
            // Marks are not checked in grade mode, and an empty mark is allowed. For example, a
            // maximum of 50 with a mark of 52 stops here and names that student.
            if (!chkGrade.isChecked() && !TextUtils.isEmpty(student.getMarksObtained())
                    && Double.parseDouble(student.getMarksObtained()) > maxMarks) {
                return "Marks of " + student.getName() + " are more than the maximum marks.";
            }
        }
        return null;
    }

    private void save() {
        String mistake = mistake();
        if (mistake != null) {
            Toast.makeText(this, mistake, Toast.LENGTH_SHORT).show();
            return;
        }
        // The network is checked only after the form passes, so form mistakes are reported even
        // when offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays up while the upload runs. sendTest and finalizeTest show it again, and
        // each reply dismisses it.
        progressDialog.show();
        // With an attachment, the test is sent only after the upload succeeds, so the request
        // carries the stored name.
        if (attachmentUri != null) {
            uploadAttachment();
        } else {
            sendTest();
        }
    }

    private void uploadAttachment() {
        byte[] bytes;
        // The whole file is read into memory in 8 KB chunks. try-with-resources closes the stream
        // even when a read throws.
        try (InputStream in = getContentResolver().openInputStream(attachmentUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            bytes = out.toByteArray();
        } catch (IOException e) {
            progressDialog.dismiss(this);
            Toast.makeText(this, "The attachment cannot be read.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The token and school code go as plain form fields next to the file part, sent to the
        // alternate service rather than the base one.
        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
        RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolCode(this));
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", attachmentUri.getLastPathSegment(),
                RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
        ApiClient.getInstance(this).getAlternateService().uploadTest(token, schoolCode, file).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The upload answers "Success.<stored file name>".
                if (response.isSuccessful() && response.body() != null && response.body().contains("Success.")) {
                    // The "Success." prefix is stripped, and what remains is sent as Attachment.
                    attachment = response.body().replace("Success.", "");
                    sendTest();
                } else {
                    progressDialog.dismiss(AddTestActivity.this);
                    Toast.makeText(AddTestActivity.this, "Error in uploading the attachment", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss(AddTestActivity.this);
                Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendTest() {
        JsonObject request = request();
        request.addProperty("TeacherId", AppPreferences.getId(this));
        request.addProperty("TestTitle", edtTitle.getText().toString().trim());
        request.addProperty("DateOfTest", txtDate.getText().toString());
        request.addProperty("TotalMarks", edtMaxMarks.getText().toString().trim());
        // Spinner positions index terms and subTerms directly. mistake() has already ensured that
        // both lists are non-empty.
        request.addProperty("TermId", terms.get(spnTerm.getSelectedItemPosition()).getTermId());
        request.addProperty("SubTermId", subTerms.get(spnSubTerm.getSelectedItemPosition()).getSubTermId());
        request.addProperty("IsGrade", chkGrade.isChecked());
        request.addProperty("Attachment", attachment);
        JsonArray results = new JsonArray();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StudentResult student = adapter.getItem(i);
            JsonObject result = new JsonObject();
            result.addProperty("StudentId", student.getStudentId());
            // An empty mark is sent as -1, which the results screens show as "Absent".
            result.addProperty("MarksObtained", TextUtils.isEmpty(student.getMarksObtained()) ? "-1" : student.getMarksObtained());
            // Grade is sent in both modes, whatever value the student holds.
            result.addProperty("Grade", student.getGrade());
            results.add(result);
        }
        request.add("Results", results);
        Call<JsonObject> call;
        // With no testId the test is added with AddTestV3. Otherwise the id is added to the body
        // and UpdateTest3 is used.
        if (testId == null) {
            call = ApiClient.getInstance(this).getBaseService().addTestV3(AppUtils.getRequestHeaders(this), request);
        } else {
            request.addProperty("TestId", testId);
            call = ApiClient.getInstance(this).getBaseService().updateTest3(AppUtils.getRequestHeaders(this), request);
        }
        call.enqueue(new Reply() {
            @Override
            void onSuccess(JsonObject body) {
                // Adding returns the new test's id, which finalizeTest needs. An update reply
                // without the key keeps the id from the intent.
                if (body.has("TestId")) {
                    testId = body.get("TestId").getAsString();
                }
                if (chkFinalize.isChecked()) {
                    finalizeTest();
                } else {
                    done(body);
                }
            }
        });
        // Retrofit delivers the reply later on the main thread, so the dialog is already showing
        // when Reply dismisses it.
        progressDialog.show();
    }

    private void finalizeTest() {
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        // The finalize body has only DbCon and TestId, without the class and subject keys that
        // request() adds.
        request.addProperty("TestId", testId);
        ApiClient.getInstance(this).getBaseService().finalizeTestUpdation2(AppUtils.getRequestHeaders(this), request)
                .enqueue(new Reply() {
                    @Override
                    void onSuccess(JsonObject body) {
                        done(body);
                    }
                });
    }

    /**
     * This runs only after every step has succeeded. It shows the server's message, reports
     * RESULT_OK to the caller and closes the screen.
     */
    private void done(JsonObject body) {
        Toast.makeText(this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes without saving, leaving the result at its default of
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity when the screen closes
        // during a request.
        progressDialog.dismiss(this);
        super.onDestroy();
    }
}
