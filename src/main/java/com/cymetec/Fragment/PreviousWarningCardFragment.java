/*
 * Shows a list of previously issued cards fetched from the server, in one of three modes picked by
 * the CALL_FROM argument: a student's own cards, the cards a teacher issued, or a teacher's cards
 * for one student. onCreateView reads the arguments into fields, picks the adapter and header
 * visibility, then calls loadWarningCards, which builds a JSON request from those same fields and
 * fills the chosen adapter from the reply. Tapping a card opens WarningCardDetailActivity with
 * request code 101, and the add menu item opens a new-card screen with 102; an OK result from
 * either reloads the list. The context saved in onAttach is shared by the network callbacks, which
 * stop early once onDetach has cleared it.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.PreviousWarningCardStudentAdapter;
import com.cymetec.adapter.PreviousWarningCardTeacherListAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.model.StudentSummary;
import com.cymetec.model.WCardInfo;
import com.cymetec.ui.FragmentHolderActivity;
import com.cymetec.ui.WarningCardDetailActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PreviousWarningCardFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "PreviousWarningCardFragment";

    /**
     * The view fields are filled from these layout ids by PreviousWarningCardFragment_ViewBinding
     * and set to null again by its unbind.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerPreviousCard;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.txtAdmissionCode)
    TextView mTxtAdmissionNo;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    /**
     * Holds the name, class and admission number; it is made visible only in IssueStudentCard
     * mode.
     */
    @BindView(R.id.layoutStudentDetail)
    LinearLayout mLayoutStudentDetail;

    /**
     * Both adapters are built on every onCreateView, but only the one matching callFrom is
     * attached; the reply handler still clears both when the server returns no cards.
     */
    private PreviousWarningCardTeacherListAdapter teacherAdapter;
    private PreviousWarningCardStudentAdapter studentAdapter;

    /**
     * Read from the diary_item argument; when it is absent this stays null and the header texts
     * are left unset.
     */
    private StudentSummary student;
    private Context context;
    /**
     * Defaults apply when an argument is missing: an empty callFrom attaches no adapter, cardType
     * W is sent as is, and a null or -1 dbCon keeps the database name from AppPreferences.
     */
    private String callFrom = "", teacherId = "", dbCon, cardType = "W", studentId = "";
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.previous_warning_card_fragment, viewGroup, false);
        bindViews(inflate);

        // Uses the context stored by onAttach, which runs before onCreateView.
        loadingDialog = new LoadingDialog(context, "Please wait...");

        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(layoutManager);

        // Teacher-mode clicks pass the card, the card type and the mode; request code 101 makes
        // onActivityResult reload the list after an OK result.
        teacherAdapter = new PreviousWarningCardTeacherListAdapter(new PreviousWarningCardTeacherListAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(View view, WCardInfo card) {
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("mountcarmel.intent.extra.diary_item", card)
                        .putExtra("mountcarmel.intent.extra.card_type", cardType)
                        .putExtra("mountcarmel.intent.extra.CALL_FROM", callFrom), 101);
            }
        });

        // Same as the teacher listener, but it also passes teacherId to the detail screen.
        studentAdapter = new PreviousWarningCardStudentAdapter(new PreviousWarningCardStudentAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(View view, WCardInfo card) {
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("mountcarmel.intent.extra.diary_item", card)
                        .putExtra("mountcarmel.intent.extra.card_type", cardType)
                        .putExtra("mountcarmel.intent.extra.TEACHER_ID", teacherId)
                        .putExtra("mountcarmel.intent.extra.CALL_FROM", callFrom), 101);
            }
        });

        // Each key is read only if present, so a missing argument keeps the field default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("mountcarmel.intent.extra.diary_item")) {
                student = bundle.getParcelable("mountcarmel.intent.extra.diary_item");
            }

            if (bundle.containsKey("mountcarmel.intent.extra.CALL_FROM")) {
                callFrom = bundle.getString("mountcarmel.intent.extra.CALL_FROM");
            }

            if (bundle.containsKey("mountcarmel.intent.extra.TEACHER_ID")) {
                teacherId = bundle.getString("mountcarmel.intent.extra.TEACHER_ID");
            }

            if (bundle.containsKey("mountcarmel.intent.extra.STUDENT_ID")) {
                studentId = bundle.getString("mountcarmel.intent.extra.STUDENT_ID");
            }

            if (bundle.containsKey(AppUtils.KEY_SCHOOL_ID)) {
                dbCon = bundle.getString(AppUtils.KEY_SCHOOL_ID);
            }

            if (bundle.containsKey("mountcarmel.intent.extra.card_type")) {
                cardType = bundle.getString("mountcarmel.intent.extra.card_type");
            }
        }

        // The mode match ignores case, so student and STUDENT both take this branch; a value
        // matching none of the three attaches no adapter and leaves the detail header at its
        // layout default.
        if (callFrom.equalsIgnoreCase("Student")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);

            if (student != null) {
                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmNo());
            }

        } else if (callFrom.equalsIgnoreCase("Teacher")) {
            mRecyclerPreviousCard.setAdapter(teacherAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);

        } else if (callFrom.equalsIgnoreCase("IssueStudentCard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.VISIBLE);

            if (student != null) {
                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmNo());
            }
        }

        // Runs after the arguments are read, because the request is built from callFrom,
        // teacherId, studentId, dbCon and cardType.
        loadWarningCards();
        setHasOptionsMenu(true);

        return inflate;
    }

    public void loadWarningCards() {
        // When offline only a toast is shown and the dialog is never opened, so there is nothing
        // to dismiss.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        JsonObject jsonObject = new JsonObject();

        String dbName = AppPreferences.getDbName(context);
        // A school id other than -1 swaps in the connection name that SchoolDbWriter looks up for
        // that id.
        if (dbCon != null && !dbCon.equalsIgnoreCase("-1")) {
            SchoolDbWriter schoolDbWriter = new SchoolDbWriter();
            dbName = schoolDbWriter.getDbConBySchoolId(context, dbCon);
        }

        jsonObject.addProperty("DbCon", dbName);
        // Id starts as teacherId, and Student mode overwrites it with studentId; for example
        // teacherId T1, studentId S9 and mode Student send Id S9 with CardType W.
        jsonObject.addProperty("Id", teacherId);
        jsonObject.addProperty("CardType", cardType);

        Call<JsonObject> apiCall;
        if (callFrom.equalsIgnoreCase("Teacher")) {
            apiCall = ApiClient.getInstance(context).getBaseService().listAllWCardsIssuedByTeacher(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        } else if (!TextUtils.isEmpty(callFrom) && (callFrom.equalsIgnoreCase("IssueStudentCard"))) {
            // This branch and the final fallback both read student, so they need the diary_item
            // argument.
            jsonObject.addProperty("StudentId", student.getStudentId());
            apiCall = ApiClient.getInstance(context).getBaseService().listAllWCardsOfStdByTeacher(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        } else if (callFrom.equalsIgnoreCase("Student")) {
            jsonObject.addProperty("Id", studentId);
            apiCall = ApiClient.getInstance(context).getBaseService().listWCardsForStudent(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        } else {
            jsonObject.addProperty("StudentId", student.getStudentId());
            apiCall = ApiClient.getInstance(context).getBaseService().listWCardsForStudent(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        }

        apiCall.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                // The fragment was detached while the call ran; returning here also skips the
                // dismiss, which onPause has already done because it runs before onDetach.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case; any value other than Success shows the
                    // server's Message instead.
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // A JSON null WarningCards leaves the screen unchanged; only a real array
                        // reaches the list code.
                        if (!response.body().get("WarningCards").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray cards = response.body().getAsJsonArray("WarningCards");

                            // BooleanTypeAdapter is registered for primitive boolean, so the
                            // card's boolean fields are read through it; each array element
                            // becomes one WCardInfo, kept in order.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<WCardInfo> warningCards = new ArrayList<>();
                            if (cards != null && cards.size() > 0) {
                                for (int i = 0; i < cards.size(); i++) {
                                    WCardInfo warningCard = gson.fromJson(cards.get(i).getAsJsonObject(), WCardInfo.class);
                                    warningCards.add(warningCard);
                                }

                                // Clearing before adding replaces the rows rather than appending,
                                // so a reload after 101 or 102 does not duplicate them.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    studentAdapter.clearCards();
                                    studentAdapter.addCards(warningCards);
                                } else if (callFrom.equalsIgnoreCase("Teacher")) {
                                    teacherAdapter.clearCards();
                                    teacherAdapter.addCards(warningCards);
                                }

                                // Hidden for any non-empty reply, even in a mode that updated
                                // neither adapter.
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    mTxtEmpty.setText("No card issued.");
                                }
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                // Both adapters are cleared so an empty reply leaves no stale
                                // rows, whichever one is attached.
                                teacherAdapter.clearCards();
                                studentAdapter.clearCards();
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error or empty body shows the response's status message.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached on every path of onResponse except the detached case above.
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(context);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 101 comes from the detail screen and 102 from the new-card screen; only RESULT_OK
        // refetches, so backing out keeps the current list.
        if ((requestCode == 101 && resultCode == Activity.RESULT_OK) ||
                (requestCode == 102 && resultCode == Activity.RESULT_OK)) {
            loadWarningCards();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The add action appears only in Student mode for user type id 1. Its item id 1 is what
        // onOptionsItemSelected checks.
        if (callFrom.equalsIgnoreCase("Student") && AppPreferences.getUserTypeId(getActivity()) == 1)
            menu.add(Menu.NONE, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Item 1 is the add action from onCreateOptionsMenu; it opens NewWarningCardFragment
        // inside FragmentHolderActivity with the mode, card type, student id and IS_FINISH true,
        // and code 102 makes an OK result reload the list.
        if (id == 1) {
            Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
            intent.putExtra("mountcarmel.intent.extra.frag_tag", NewWarningCardFragment.fragmentTag);
            intent.putExtra("mountcarmel.intent.extra.CALL_FROM", callFrom);
            intent.putExtra("mountcarmel.intent.extra.card_type", cardType);
            intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", studentId);
            intent.putExtra("mountcarmel.intent.extra.IS_FINISH", true);
            startActivityForResult(intent, 102);
        }
        // Returns the superclass result even when item 1 was handled here.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach, not with the view, which is made again without a new onAttach.
        // Replies that arrive later see it null and do nothing.
        context = null;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from outliving the screen while a call is still
        // running.
        if (loadingDialog != null)
            loadingDialog.dismissDialog(context);
    }
}
