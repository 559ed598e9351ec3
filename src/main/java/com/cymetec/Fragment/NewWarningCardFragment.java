/*
 * Lets a user issue a card to a student. The user picks a colour from a four-column grid and, for
 * card types other than "A", a reason fetched for that colour into a spinner; they may type text,
 * then submit. Arguments set the card type, the caller, the student and teacher ids, and whether
 * the host activity closes after success. A caller of "Teacher" switches all three requests to
 * teacher endpoints and uses the teacher colour id. The Context from onAttach is shared by every
 * request and cleared in onDetach; each callback returns early once it is null, and a
 * LoadingDialog is shown before each request and dismissed in its callback.
 */
package com.cymetec.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.WarningColorsAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.ColorOption;
import com.cymetec.model.StudentSummary;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class NewWarningCardFragment extends BaseFragment {
    public static String fragmentTag = "NewWarningCard";

    @BindView(R.id.edtReason)
    EditText mEdtReason;
    @BindView(R.id.recyclerCard)
    RecyclerView mRecyclerCards;
    @BindView(R.id.spnReasons)
    Spinner mSpnReasons;
    @BindView(R.id.layoutSpinner)
    LinearLayout layoutSpinner;
    /**
     * Set in onAttach and nulled in onDetach; network callbacks check it before showing toasts or
     * touching the dialog.
     */
    private Context context;
    private WarningColorsAdapter colorsAdapter;
    /**
     * "0" means no colour chosen; onClick refuses to submit while it holds this value, and a
     * successful submit resets it.
     */
    private String selectedColorId = "0";
    /**
     * Defaults to "W", which requires a spinner reason; replaced from the arguments when the key
     * is present.
     */
    private String cardType = "W";
    private String teacherId = "";
    /**
     * Empty unless supplied; only "Teacher", in any letter case, changes which endpoints and
     * request fields are used.
     */
    private String callFrom = "";
    private StudentSummary diaryItem;
    private boolean finishOnSubmit = false;
    private String studentId = "";
    private LoadingDialog loadingDialog;

    /**
     * Builds a new adapter on each call instead of updating one. An empty list therefore clears
     * the spinner and makes getSelectedItem return null. The selection listener does nothing; the
     * spinner is read only at submit time.
     */
    private void setReasons(ArrayList<String> reasons) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, reasons);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnReasons.setAdapter(spinnerArrayAdapter);

        mSpnReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_warning_card, container, false);
        bindViews(view);

        loadingDialog = new LoadingDialog(context, "Please wait...");

        mRecyclerCards.setHasFixedSize(true);

        GridLayoutManager glm = new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false);
        mRecyclerCards.setLayoutManager(glm);
        // Picking a colour marks it in the adapter and stores its id for submission. For non-"A"
        // types it also empties the spinner before fetching that colour's reasons, so a reason
        // left over from the previous colour cannot be submitted while the new list loads.
        colorsAdapter = new WarningColorsAdapter(new WarningColorsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView,
                                       ColorOption entry) {
                colorsAdapter.setSelectedId(entry.getWCardColorId());
                colorsAdapter.refresh();
                selectedColorId = entry.getWCardColorId();
                if (!cardType.equalsIgnoreCase("A")) {
                    setReasons(new ArrayList<String>());
                    loadReasons(selectedColorId);
                }

            }
        });

        setReasons(new ArrayList<String>());

        mRecyclerCards.setAdapter(colorsAdapter);

        // Each key is optional and read on its own. STUDENT_ID is read after the diary item, so it
        // wins when both are given: a diary item for student 12 plus STUDENT_ID "40" leaves
        // studentId "40".
        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("mountcarmel.intent.extra.diary_item")) {
                diaryItem = b.getParcelable("mountcarmel.intent.extra.diary_item");
                studentId = String.valueOf(diaryItem.getStudentId());
            }

            if (b.containsKey("mountcarmel.intent.extra.TEACHER_ID"))
                teacherId = b.getString("mountcarmel.intent.extra.TEACHER_ID");

            if (b.containsKey("mountcarmel.intent.extra.STUDENT_ID")) {
                studentId = b.getString("mountcarmel.intent.extra.STUDENT_ID");
            }

            if (b.containsKey("mountcarmel.intent.extra.card_type")) {
                cardType = b.getString("mountcarmel.intent.extra.card_type");
            }

            if (b.containsKey("mountcarmel.intent.extra.CALL_FROM")) {
                callFrom = b.getString("mountcarmel.intent.extra.CALL_FROM");
            }

            if (b.containsKey("mountcarmel.intent.extra.IS_FINISH")) {
                finishOnSubmit = b.getBoolean("mountcarmel.intent.extra.IS_FINISH");
            }
        }

        // For type "A" the reason spinner is hidden; colour clicks for this type also skip
        // loadReasons, so the typed text is the only reason.
        if (cardType.equalsIgnoreCase("A")) {
            mEdtReason.setVisibility(View.VISIBLE);
            layoutSpinner.setVisibility(View.GONE);
        }

        mEdtReason.setVisibility(View.VISIBLE);

        // Runs only after the arguments are read, because the request carries cardType and the
        // endpoint depends on callFrom.
        loadCardColors();

        return view;
    }


    public void loadCardColors() {
        // Without a network the method shows a toast and returns before the dialog is shown, so
        // there is nothing to dismiss.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("DbCon", AppPreferences.getDbCon(context));
        jsonParams.addProperty("CardType", cardType);

        // Teacher callers use their own set of card endpoints
        Call<JsonObject> apiCall = null;
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
            apiCall = ApiClient.getInstance(context).getBaseService().listWCardColorTeacher(AppUtils.getAuthToken(getActivity()), jsonParams);
        } else {
            apiCall = ApiClient.getInstance(context).getBaseService().listWCardColor(AppUtils.getAuthToken(getActivity()), jsonParams);
        }

        apiCall.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                // A body whose Status is not "Success" must carry a Message, which is shown. An
                // unsuccessful HTTP response shows the HTTP status message instead. Every path
                // past the context check ends by dismissing the dialog.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                        if (!response.body().get("ListWCardColors").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray json = response.body().getAsJsonArray("ListWCardColors");
                            // Registers BooleanTypeAdapter so primitive boolean fields of
                            // ColorOption are decoded through it rather than by Gson's default
                            // rule.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                            ColorOption colorOption;
                            ArrayList<ColorOption> list = new ArrayList<>();

                            if (json.size() > 0) {
                                for (int i = 0; i < json.size(); i++) {
                                    JsonObject jobj = json.get(i).getAsJsonObject();
                                    colorOption = gson.fromJson(json.get(i).getAsJsonObject(), ColorOption.class);
                                    // For teacher callers, the WCardColorTeacherId value replaces
                                    // the colour id. That id then drives the adapter selection and
                                    // selectedColorId, and submitCard sends it under the
                                    // WCardColorTeacherId key.
                                    if (callFrom.equalsIgnoreCase("Teacher")) {
                                        colorOption.setWCardColorId(jobj.get("WCardColorTeacherId").getAsString());
                                    }


                                    list.add(colorOption);
                                }
                                // Colours are appended only when the array is non-empty; an empty
                                // or null list leaves the grid unchanged.
                                colorsAdapter.addAll(list);
                                colorsAdapter.refresh();
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) loadingDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) loadingDialog.dismissDialog(context);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Fetches the reasons for colorCode, sent as Id, and fills the spinner with the Reason string
     * of each returned object, keeping the server's order.
     */
    public void loadReasons(String colorCode) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("DbCon", AppPreferences.getDbCon(context));
        jsonParams.addProperty("Id", colorCode);


        Call<JsonObject> apiCall = null;
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
            apiCall = ApiClient.getInstance(context).getBaseService().listWCardTeacherReasons(AppUtils.getAuthToken(getActivity()), jsonParams);
        } else {
            apiCall = ApiClient.getInstance(context).getBaseService().listWCardReasons(AppUtils.getAuthToken(getActivity()), jsonParams);
        }

        apiCall.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call,
                                        Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                        if (!response.body().get("Reasons").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray json = response.body().getAsJsonArray("Reasons");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                            ArrayList<String> list = new ArrayList<>();

                            // setReasons runs only for a non-empty array. A colour with no reasons
                            // keeps the empty spinner set by the colour click, and a "W"
                            // submission then stops at the reason check.
                            if (json.size() > 0) {
                                for (int i = 0; i < json.size(); i++) {
                                    list.add(json.get(i).getAsJsonObject().get("Reason").getAsString());
                                }

                                setReasons(list);
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) loadingDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) loadingDialog.dismissDialog(context);
            }
        });
    }

    /**
     * Nulling context here is what the callbacks' null checks depend on; a response arriving after
     * detach returns before touching views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) loadingDialog.dismissDialog(context);
    }

    /**
     * Checks run in order: colour first, then reason. The first failed check shows a toast and
     * returns without sending any request.
     */
    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            if (selectedColorId.equalsIgnoreCase("0")) {
                Toast.makeText(context, "Please select card type.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Warning cards need a chosen reason, and free text only when that reason is "Other".
            // Appreciation cards always need text. Example: with reason "Other" and an empty text
            // box, submission stops with a prompt.
            if (cardType.equalsIgnoreCase("W")) {
                if (mSpnReasons.getSelectedItem() == null) {
                    Toast.makeText(context, "Please select reason.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSpnReasons.getSelectedItem().toString().equalsIgnoreCase("Other")
                        && TextUtils.isEmpty(mEdtReason.getText().toString())) {
                    Toast.makeText(context, "Please enter reason.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (TextUtils.isEmpty(mEdtReason.getText().toString())) {
                Toast.makeText(context, "Please enter reason.", Toast.LENGTH_SHORT).show();
                return;
            }

            submitCard();
        }
    }

    /**
     * Expects onClick's checks to have passed: for "W" it calls toString on the spinner selection
     * without a null test.
     */
    public void submitCard() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("DbCon", AppPreferences.getDbCon(context));

        String strReason = "";

        // For "W" the spinner item is sent, with any typed text appended after " - ": item "Late"
        // plus text "second time" gives "Late - second time". Other types send the text alone.
        if (cardType.equalsIgnoreCase("W")) {
            strReason = TextUtils.isEmpty(mEdtReason.getText().toString())
                    ? mSpnReasons.getSelectedItem().toString() : mSpnReasons.getSelectedItem().toString() + " - " + mEdtReason.getText().toString();
        } else {
            strReason = mEdtReason.getText().toString();
        }

        jsonParams.addProperty("Reason", strReason);

        Call<JsonObject> apiCall = null;
        // Teacher requests carry TeacherId and WCardColorTeacherId but no StudentId. The other
        // branch sends WCardColorId and StudentId, and sends "-1" as TeacherId when the stored
        // user type is 1.
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
            jsonParams.addProperty("TeacherId", teacherId);
            jsonParams.addProperty("WCardColorTeacherId", selectedColorId);
            jsonParams.addProperty("SchoolId", AppPreferences.getSchoolId(context));
            jsonParams.addProperty("SchoolCode", AppPreferences.getSchoolCode(context));
            apiCall = ApiClient.getInstance(context).getBaseService().issueWarningCardTeacher(AppUtils.getAuthToken(getActivity()), jsonParams);
        } else {

            jsonParams.addProperty("WCardColorId", selectedColorId);
            jsonParams.addProperty("StudentId", studentId);
            jsonParams.addProperty("TeacherId", (AppPreferences.getUserType(getActivity()) == 1 ? "-1" : teacherId));
            jsonParams.addProperty("SchoolId", AppPreferences.getSchoolId(context));
            jsonParams.addProperty("SchoolCode", AppPreferences.getSchoolCode(context));

            apiCall = ApiClient.getInstance(context).getBaseService().issueWarningCard(AppUtils.getAuthToken(getActivity()), jsonParams);

        }


        apiCall.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                        // Resets the colour to "0" and the adapter selection to "", so another
                        // submit tap is refused until a new colour is picked. The spinner keeps
                        // its reasons.
                        selectedColorId = "0";
                        mEdtReason.setText("");
                        Toast.makeText(context, cardType.equalsIgnoreCase("W")
                                ? "Warning card issued." : "Appreciation card issued.", Toast.LENGTH_SHORT).show();
                        colorsAdapter.setSelectedId("");
                        colorsAdapter.refresh();

                        // Finishes the host activity with RESULT_OK; the dismiss below still runs,
                        // since context is not cleared until detach.
                        if (finishOnSubmit) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) loadingDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) loadingDialog.dismissDialog(context);
            }
        });
    }
}
