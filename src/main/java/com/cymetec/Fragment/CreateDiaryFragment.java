/*
 * Lets a user write or edit a planner diary entry made of a description, a date and a set of
 * syllabus topics, then posts it to the server. onCreateView reads class and teacher ids from the
 * arguments; when a Diary is passed, it fills the form from that Diary and switches to edit mode.
 * onClick sends the add button to saveDiary, the topic link to a picker activity whose result
 * arrives in onActivityResult, and the date label to a DatePickerDialog whose choice arrives in
 * onDateSet. The topics list and displayDate are shared state that saveDiary reads and showTopics
 * redraws from. The context stored in onAttach gates every network callback.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import base.network.NetworkUtils;

import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Diary;
import com.cymetec.model.SyllabusTopic;
import com.cymetec.ui.SelectTopicListActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The host activity must be an AppCompatActivity, because context is cast to it to reach the
 * window, the intent and the result.
 */
public class CreateDiaryFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.edtContent)
    EditText mEdtDescription;
    @BindView(R.id.btnAdd)
    Button mBtnAdd;
    @BindView(R.id.layoutTopic)
    LinearLayout mLayoutTopic;
    @BindView(R.id.txtDummyDate)
    TextView mTxtDummyDate;
    private LoadingDialog progressDialog;
    private Context context;
    /**
     * Date and time in the "MMM dd yyyy  h:mm a" pattern, with two spaces before the hour;
     * saveDiary parses it back with that same pattern.
     */
    private String displayDate;
    private String className;
    private int teacherClassId, subjectId, classId;
    /**
     * Holds the moment the fragment was created; onDateSet changes only its year, month and day,
     * so its time of day stays at that moment.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Topics chosen for the entry: onActivityResult replaces the list, the delete buttons in
     * showTopics shrink it, and saveDiary joins it into SyllabusIds.
     */
    ArrayList<SyllabusTopic> topics = new ArrayList<>();
    private Diary diaryItem;
    boolean covered;
    /**
     * "-1" marks a new entry; any other value, taken from the arguments, means edit mode, which
     * hides the date fields and changes what happens after a successful save.
     */
    private String diaryId = "-1";


    /**
     * Builds the request from the current form and topics and enqueues it, so this returns before
     * the server answers and the reply is handled in the callback. Without a network it only shows
     * a toast.
     */
    private void saveDiary() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        String dateFormat = "MMM dd yyyy  h:mm a";
        String displayFormat = "MMM dd, yyyy";
        // Re-parses displayDate with the two-space pattern it was written in and keeps only month,
        // day and year, so the time of day is not sent.
        String dateTime = DateUtils.convertDate(dateFormat, displayDate, displayFormat);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DairyDate", dateTime);
        jsonObject.addProperty("DairyId", diaryId);
        jsonObject.addProperty("DairyText", mEdtDescription.getText().toString());
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(context));

        if (topics.size() > 0) {
            StringBuilder selectedTopic = new StringBuilder();
            for (int i = 0; i < topics.size(); i++) {
                SyllabusTopic detail = topics.get(i);
                selectedTopic.append(detail.getSyllabusId()).append(",");
            }
            // Drops the trailing comma: ids 12 and 15 build "12,15," and send "12,15". This branch
            // runs only with at least one topic, so the builder always ends in a comma here.
            String syllabusIds = !TextUtils.isEmpty(selectedTopic.toString()) ? selectedTopic.toString().substring(0, selectedTopic.toString().length() - 1) : "";
            jsonObject.addProperty("SyllabusIds", syllabusIds);
        } else {
            // The SyllabusIds key is always sent; with no topics its value is an empty string.
            jsonObject.addProperty("SyllabusIds", "");
        }


        ApiClient.getInstance(context).getBaseService().createDairyEntry(AppUtils.getRequestHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Returning here also skips dismissing the progress dialog.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // "Status" is compared with "Success" ignoring case; any other value shows the
                    // body's "Message" field instead.
                    JsonElement status = response.body().get("Status");
                    String result = status.getAsString();
                    if (result.equalsIgnoreCase("Success")) {
                        Intent intent = ((AppCompatActivity) context).getIntent();
                        // New entry: the activity finishes without setResult, so the caller gets
                        // the default canceled result and no Diary.
                        if (diaryId.equalsIgnoreCase("-1")) {
                            Toast.makeText(context, "Planner content added successfully", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            // Edit mode: the Diary passed in is updated to match what was saved
                            // and handed back to the caller on the activity's own intent with
                            // RESULT_OK.
                            diaryItem.setDairyText(mEdtDescription.getText().toString());
                            String lastModifiedDate = "MMM dd yyyy hh:mma";
                            // The last-modified time comes from the device clock, not from the
                            // reply, in the same "MMM dd yyyy hh:mma" pattern that onCreateView
                            // parses dates with.
                            String currentDate = DateUtils.formatDate(lastModifiedDate, Calendar.getInstance().getTimeInMillis());
                            diaryItem.setLastModifiedDate(currentDate);
                            // Each topic is re-encoded as a JSON object and the array is stored as
                            // the Diary's draft, which onCreateView reads back into SyllabusTopic
                            // objects when the entry is edited again. SubjectId and Topic are
                            // written empty and the topic name goes under SubjectName.
                            JsonArray jsonArrayTopicDetail = new JsonArray();
                            if (topics.size() > 0) {
                                for (int i = 0; i < topics.size(); i++) {
                                    JsonObject jsonObjectTopic = new JsonObject();
                                    jsonObjectTopic.addProperty("CompletionDate", topics.get(i).getCompletionDate());
                                    jsonObjectTopic.addProperty("IsCovered", topics.get(i).isCovered());
                                    jsonObjectTopic.addProperty("SubTopics", topics.get(i).getSubTopics());
                                    jsonObjectTopic.addProperty("SubjectId", "");
                                    jsonObjectTopic.addProperty("SubjectName", topics.get(i).getTopic());
                                    jsonObjectTopic.addProperty("SyllabusId", topics.get(i).getSyllabusId());
                                    jsonObjectTopic.addProperty("Topic", "");
                                    jsonArrayTopicDetail.add(jsonObjectTopic);
                                }
                            }

                            diaryItem.setDraft(jsonArrayTopicDetail.toString());

                            // The key that carries the topic list in onClick and onActivityResult
                            // carries the Diary here.
                            intent.putExtra("mountcarmel.intent.extra.diary_item", diaryItem);

                            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
                            Toast.makeText(context, "Planner content updated successfully", Toast.LENGTH_SHORT).show();
                            ((AppCompatActivity) context).finish();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached on a non-success HTTP status or an empty body; it shows the HTTP
                    // reason phrase.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, including the ones that have already called
                // finish().
                if (progressDialog != null) {
                    progressDialog.dismissSafely(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                // Network errors and timeouts all show one generic message; nothing is retried and
                // the form keeps its contents.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissSafely(context);
                }
            }
        });
    }

    /**
     * bindViews must run before any bound field such as mEdtDescription is touched.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_diary, container, false);
        bindViews(view);
        if (getArguments() != null) {
            className = getArguments().getString("mountcarmel.intent.extra.CLASS_NAME");
            teacherClassId = getArguments().getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID");
            subjectId = getArguments().getInt("mountcarmel.intent.extra.SUBJECT");
            classId = getArguments().getInt("mountcarmel.intent.extra.CLASS_ID");

            // diary_id and diary_item are optional; without them the fragment stays in create
            // mode, with diaryId "-1" and a null diaryItem.
            if (getArguments().containsKey("mountcarmel.intent.extra.diary_id")) {
                diaryId = getArguments().getString("mountcarmel.intent.extra.diary_id");
            }
            if (getArguments().containsKey("mountcarmel.intent.extra.diary_item")) {
                diaryItem = getArguments().getParcelable("mountcarmel.intent.extra.diary_item");
            }
        }
        if (diaryItem != null) {
            mEdtDescription.setText(diaryItem.getDairyText());
            String json = diaryItem.getDraft();
            if (!TextUtils.isEmpty(json)) {
                JsonArray jsonArray = AppUtils.parseJsonArray(json);
                if (jsonArray.size() > 0) {
                    // BooleanTypeAdapter is registered for primitive boolean, so Gson uses it for
                    // every boolean field while reading each topic.
                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject obj = jsonArray.get(i).getAsJsonObject();
                        SyllabusTopic item = gson.fromJson(obj, SyllabusTopic.class);
                        // Each restored topic gets fixed flags: verified true, flagged false, and
                        // reviewed set from the covered field.
                        item.setVerified(true);
                        item.setReviewed(covered);
                        item.setFlagged(false);
                        topics.add(item);
                    }
                }
            }


            // showTopics overwrites the description with the topic summary, so when topics are
            // restored, the diary text set above is replaced.
            if (topics.size() > 0) {
                showTopics();
            }


            String dateFormat = "MMM dd yyyy  h:mm a";
            // Stored dates may contain runs of spaces; collapsing each run to one space lets the
            // single-space "MMM dd yyyy hh:mma" pattern parse. One parsed date feeds both
            // displayDate and the date-only label.
            displayDate = DateUtils.formatDate(dateFormat, DateUtils.parseDate("MMM dd yyyy hh:mma", diaryItem.getDairyDate().replaceAll(" +", " ")).getTime());
            String displayFormat = "MMM dd, yyyy";
            mTxtDummyDate.setText(DateUtils.formatDate(displayFormat
                    , DateUtils.parseDate("MMM dd yyyy hh:mma", diaryItem.getDairyDate().replaceAll(" +", " ")).getTime()));
            mBtnAdd.setText("Update");
        } else {
            String dateFormat = "MMM dd yyyy  h:mm a";
            // A new entry defaults to the moment the fragment was created.
            displayDate = DateUtils.formatDate(dateFormat, calendar.getTimeInMillis());
            String displayFormat = "MMM dd, yyyy";
            mTxtDummyDate.setText(DateUtils.formatDate(displayFormat, calendar.getTimeInMillis()));
        }
        // Moves the cursor to the end of any prefilled text.
        int pos = mEdtDescription.getText().length();
        mEdtDescription.setSelection(pos);

        mTxtDummyDate.setOnClickListener(this);
        // In edit mode the date label and its caption are hidden, so onDateSet cannot fire and the
        // stored date is sent back unchanged.
        if (!diaryId.equalsIgnoreCase("-1")) {
            mTxtDummyDate.setVisibility(View.GONE);
            view.findViewById(R.id.txtDate).setVisibility(View.GONE);
        }

        progressDialog = new LoadingDialog(context, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        mBtnAdd.setOnClickListener(this);
        view.findViewById(R.id.txtTopicList).setOnClickListener(this);
        ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return view;
    }

    /**
     * Rebuilds one row with a delete button per topic and rewrites the description as " - "
     * followed by the sub-topics joined by ", ": sub-topics A and B give " - A, B". With an empty
     * list, no rows are drawn and the description becomes "".
     */
    public void showTopics() {
        mLayoutTopic.removeAllViews();
        String newDescription = "";
        for (int i = 0; i < topics.size(); i++) {
            SyllabusTopic topic = topics.get(i);
            if (i == 0) {
                // Clearing the field first means the text read on the next line is always empty,
                // so typed text never survives into the summary.
                mEdtDescription.setText("");
                newDescription = mEdtDescription.getText().toString() + " - " + topic.getSubTopics();
            } else {
                newDescription = newDescription + ", " + topic.getSubTopics();
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.adapter_select_topic, null);
            view.findViewById(R.id.txt_main).setVisibility(View.GONE);
            TextView txtSyllabusDetail = (TextView) view.findViewById(R.id.txt_syllabus_details);
            view.findViewById(R.id.checkBox).setVisibility(View.GONE);
            view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            // The tag holds the syllabus id, so the click handler finds its topic by id even after
            // earlier removals have shifted positions.
            view.findViewById(R.id.delete).setTag(topic.getSyllabusId());
            view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topics.size() > 0) {
                        for (int i = 0; i < topics.size(); i++) {
                            // Removes only the first topic whose id matches, ignoring case, then
                            // redraws. The break is needed because the list has just changed under
                            // the loop, and removing the last topic empties the description.
                            if (((String) v.getTag()).equalsIgnoreCase(topics.get(i).getSyllabusId())) {
                                topics.remove(i);
                                showTopics();
                                break;
                            }
                        }
                    }
                }
            });
            txtSyllabusDetail.setText(topic.getSubTopics());
            mLayoutTopic.addView(view);

        }
        mEdtDescription.setText(newDescription);
    }

    //Set title detail by selecting Detail from topic list
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            topics = (ArrayList<SyllabusTopic>) data.getSerializableExtra("mountcarmel.intent.extra.diary_item");
            if (topics.size() > 0) {
                showTopics();
            } else {
                mLayoutTopic.removeAllViews();
            }

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, inflation, the dialog and the AppCompatActivity casts; onDetach sets it
        // to null again.
        this.context = context;
    }


    /**
     * monthOfYear goes straight into Calendar.MONTH, which is zero-based. Only the shared calendar
     * feeds displayDate and the label.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth) {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String dateFormat = "MMM dd yyyy  h:mm a";
        displayDate = DateUtils.formatDate(dateFormat, calendar.getTimeInMillis());
        String displayFormat = "MMM dd, yyyy";
        mTxtDummyDate.setText(DateUtils.formatDate(displayFormat, calendar.getTimeInMillis()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a network callback that finishes after this point sees a null
        // context and does nothing.
        context = null;
    }

    /**
     * onDestroy runs before onDetach, so context is still set when the dialog is dismissed here.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismissSafely(context);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                // Descriptions of only whitespace are rejected; the text itself is sent untrimmed.
                if (!TextUtils.isEmpty(mEdtDescription.getText().toString().trim())) {
                    saveDiary();
                } else {
                    Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtTopicList:
                Intent intent = new Intent(context, SelectTopicListActivity.class);
                intent.putExtra("mountcarmel.intent.extra.CLASS_ID", classId);
                intent.putExtra("mountcarmel.intent.extra.SUBJECT", subjectId);
                intent.putExtra("mountcarmel.intent.extra.CLASS_NAME", className);
                // The current selection is sent only when it is not empty, and the picker's result
                // comes back under the same key in onActivityResult.
                if (topics.size() > 0) {
                    intent.putExtra("mountcarmel.intent.extra.diary_item", topics);
                }
                startActivityForResult(intent, 200);
                break;
            case R.id.txtDummyDate:
                // The picker always opens on today's date, not on the date already chosen.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        CreateDiaryFragment.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.loadSessionRange(context, dpd);
                break;
        }
    }
}
