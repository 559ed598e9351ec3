/*
 * Shows a searchable list of contacts, fetched from one of three endpoints. onCreateView picks the
 * endpoint from the CALL_FROM argument and the stored user type. Each loader posts a JSON body
 * holding DbCon, parses the returned array into ClassInfo objects kept in contacts, and hands them
 * to the shared adapter. The search box filters contacts by name and never changes contacts
 * itself. A row tap either opens the student contact screen or dials the number; dialing may first
 * ask for the phone permission, and selectedContact carries the tapped row across that request.
 * context is set in onAttach and cleared in onDetach, and every network callback returns early
 * when it is null.
 */
package com.cymetec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.fragment.BaseFragment;
import base.network.NetworkUtils;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.ParentContactAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.ClassInfo;
import com.cymetec.ui.StudentContactNumberActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.CommonUtils;
import com.cymetec.utils.CustomProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TeachersContactNumberFragment extends BaseFragment {

    /**
     * Full list from the latest successful load; both search filters read it but never change it.
     * It stays null until a load parses an array, and until then searching shows nothing new.
     */
    ArrayList<ClassInfo> contacts;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    private ParentContactAdapter adapter;
    private CustomProgressDialog progressDialog;
    /**
     * Empty means the loader is chosen by user type; any non-empty argument value selects
     * loadClassContacts instead.
     */
    private String callFrom = "";
    /**
     * Set on every tap, before any branch, so that onRequestPermissionsResult can dial the same
     * contact once the permission dialog returns.
     */
    private ClassInfo selectedContact;
    private Context context;

    /**
     * Must run after bindViews, because it uses mRecyclerView. It must also run before any load
     * starts, because the loader callbacks and both filters write into this adapter.
     */
    private void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new ParentContactAdapter(new ParentContactAdapter.ParentContactClickListener() {
            @Override
            public void onItemClick(View v, ClassInfo contact) {
                selectedContact = contact;
                // For any user type other than 1, a tap anywhere on the row opens the student list
                // with that class's name and student contacts. For type 1, only taps on the phone
                // icon do anything.
                if (AppPreferences.getUserType(context) != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mountcarmel.intent.extra.name", contact.getClassName());
                    bundle.putParcelableArrayList("mountcarmel.intent.extra.STUDENT_CONTACT_LIST",
                            contact.getStudentContacts());
                    Intent i = new Intent(context, StudentContactNumberActivity.class).putExtras(bundle);
                    startActivity(i);
                } else {
                    if (v.getId() == R.id.imgPhone) {
                        // Three outcomes: if the permission is already held, the call goes out at
                        // once; if a rationale is due, an indefinite snackbar's OK button requests
                        // the permission; otherwise the permission is requested directly. The
                        // result arrives in onRequestPermissionsResult.
                        if (com.cymetec.utils.PermissionUtil.hasPermissions(context,
                                com.cymetec.utils.PermissionUtil.PHONE_PERMISSION)) {
                            callContact(contact);
                        } else if (com.cymetec.utils.PermissionUtil.shouldShowRationale(getActivity(),
                                com.cymetec.utils.PermissionUtil.PHONE_PERMISSION)) {
                            Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            requestCallPermission();
                                        }
                                    })
                                    .show();
                        } else {
                            requestCallPermission();
                        }
                    }
                }
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Used whenever a CALL_FROM value was passed. It sends only DbCon to the admin class-contacts
     * endpoint.
     */
    private void loadClassContacts() {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("DbCon", AppPreferences.getDbCon(context));

        Call<JsonObject> tokenRes = ApiClient.getInstance(context).getBaseService().getAllClassContactsForAdmin(
                CommonUtils.getToken(getActivity()),
                jsonBody
        );

        tokenRes.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After onDetach this skips toasts, list updates and the dialog dismissal alike.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively; any other status shows the server's
                    // Message text.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // If ClassContacts is missing or JSON null, the list and the empty text
                        // are left as they were, and only the dialog is dismissed.
                        if (response.body().has("ClassContacts") && !response.body().get("ClassContacts").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray feedbackArray = response.body().getAsJsonArray("ClassContacts");
                            // The BooleanTypeAdapter is registered for primitive boolean fields,
                            // so ClassInfo's boolean fields are parsed through it. serializeNulls
                            // affects only output, so it does not change parsing here.
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class,
                                            new com.cymetec.adapter.BooleanTypeAdapter())
                                    .create();
                            // Each load replaces contacts with a new list, so search then filters
                            // the latest response.
                            contacts = new ArrayList<>();
                            if (feedbackArray.size() > 0) {
                                for (int count = 0; count < feedbackArray.size(); count++) {
                                    ClassInfo yourClassObject =
                                            gson.fromJson(feedbackArray.get(count).getAsJsonObject(), ClassInfo.class);
                                    contacts.add(yourClassObject);
                                }
                            } else {
                                // With an empty array the empty text is shown, and the empty list
                                // is still passed to the adapter below.
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            adapter.addItems(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached for every response outcome once context is non-null, so the dialog shown
                // in onCreateView closes on success and on both error toasts.
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * Used for user types 1 and 10. Unlike the class loaders, it checks Teachers only for JSON
     * null, not for presence.
     */
    private void loadTeachers() {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("DbCon", AppPreferences.getDbCon(context));

        Call<JsonObject> tokenRes = ApiClient.getInstance(context).getBaseService().getAllTeachers(
                CommonUtils.getToken(getActivity()),
                jsonBody
        );

        tokenRes.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Teachers").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray feedbackArray = response.body().getAsJsonArray("Teachers");
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class,
                                            new com.cymetec.adapter.BooleanTypeAdapter())
                                    .create();
                            contacts = new ArrayList<>();
                            if (feedbackArray.size() > 0) {
                                for (int count = 0; count < feedbackArray.size(); count++) {
                                    ClassInfo yourClassObject =
                                            gson.fromJson(feedbackArray.get(count).getAsJsonObject(), ClassInfo.class);
                                    // The selected flag marks teacher rows; callContact uses it to
                                    // dial getTeacherContactNumber instead of getContactNumber.
                                    yourClassObject.setSelected(true);
                                    contacts.add(yourClassObject);
                                }
                                // Sorts by lowercased name. For example, "beta", "Alpha", "Gamma"
                                // sorts to Alpha, beta, Gamma, whereas a plain compareTo would
                                // give Alpha, Gamma, beta because uppercase letters sort first.
                                Collections.sort(contacts, new Comparator() {
                                    @Override
                                    public int compare(Object left, Object right) {
                                        return compareByName((ClassInfo) left, (ClassInfo) right);
                                    }

                                    public int compareByName(ClassInfo left, ClassInfo right) {
                                        return left.getName().toLowerCase().compareTo(right.getName().toLowerCase());
                                    }

                                });
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            adapter.addItems(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }
        });
    }


    /**
     * Requests the phone permission.
     */
    private void requestCallPermission() {
        // Request code 4 must match the check in onRequestPermissionsResult, or the result falls
        // through to super and no call is placed.
        requestPermissions(com.cymetec.utils.PermissionUtil.PHONE_PERMISSION, 4);
    }


    /**
     * Used when no CALL_FROM value is set and the user type is neither 1 nor 10. It adds
     * TeacherId, taken from the stored user id, so the endpoint is asked for that user's class
     * contacts.
     */
    private void loadClassContactsForTeacher() {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("DbCon", AppPreferences.getDbCon(context));
        jsonBody.addProperty("TeacherId", AppPreferences.getUserId(context));

        Call<JsonObject> tokenRes = ApiClient.getInstance(context).getBaseService().getAllClassContacts(
                CommonUtils.getToken(getActivity()),
                jsonBody
        );

        tokenRes.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (response.body().has("ClassContacts") && !response.body().get("ClassContacts").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray feedbackArray = response.body().getAsJsonArray("ClassContacts");
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class,
                                            new com.cymetec.adapter.BooleanTypeAdapter())
                                    .create();
                            contacts = new ArrayList<>();
                            if (feedbackArray.size() > 0) {
                                for (int count = 0; count < feedbackArray.size(); count++) {
                                    ClassInfo yourClassObject =
                                            gson.fromJson(feedbackArray.get(count).getAsJsonObject(), ClassInfo.class);
                                    contacts.add(yourClassObject);
                                }
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            adapter.addItems(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }
        });
    }


    /**
     * The order of steps matters. Views are bound first, then the adapter is created, then the
     * dialog; only after that can a loader start, since its callback touches all three.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(rootView);
        setupRecycler();
        // context is already set here, because onAttach runs before onCreateView.
        progressDialog = new CustomProgressDialog(context, "Please wait...");

        Bundle bundle = getArguments();
        // Without arguments, or without this key, callFrom stays empty.
        if (bundle != null && bundle.containsKey("mountcarmel.intent.extra.CALL_FROM")) {
            callFrom = bundle.getString("mountcarmel.intent.extra.CALL_FROM");
        }

        // Decision table: no network shows a toast and loads nothing, so the list stays empty; a
        // non-empty callFrom loads admin class contacts; user type 1 or 10 loads teachers; any
        // other type loads the teacher's own classes. For example, with an empty callFrom and user
        // type 3, loadClassContactsForTeacher runs.
        if (NetworkUtils.isNetworkAvailable(context)) {if(TextUtils.isEmpty(callFrom)) {
                if (AppPreferences.getUserType(context) != 1 &&
                        AppPreferences.getUserType(context) != 10) {
                    progressDialog.show();
                    loadClassContactsForTeacher();
                } else {
                    progressDialog.show();
                    // Only this branch sets the hint and icon and makes the search box visible.
                    edtSearch.setHint("Search teacher by name");
                    CommonUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp,
                            getActivity());
                    edtSearch.setVisibility(View.VISIBLE);
                    loadTeachers();
                }
            } else {
                progressDialog.show();
                loadClassContacts();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // Filter the list by name when the search action is pressed
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action matches names by case-insensitive substring. An empty query
                // matches every name, since contains("") is true. Returning true consumes the
                // action; other actions return false, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<ClassInfo> filteredList = new ArrayList<>();
                    // When nothing has loaded, the list is left untouched, but the action is still
                    // consumed.
                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            String name = contacts.get(i).getName();
                            if (name.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                filteredList.add(contacts.get(i));
                            }
                        }
                        // The adapter is cleared before the matches are added. For example, query
                        // "al" keeps "Alpha" and "Total" but drops "Beta". No match shows the
                        // empty text.
                        adapter.clear();
                        if (filteredList.size() > 0) {
                            adapter.addItems(filteredList);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke with the same matching as the search action. Clearing
                // the box to zero length takes the else branch.
                if (s.length() > 0) {
                    ArrayList<ClassInfo> filteredList = new ArrayList<>();
                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            String name = contacts.get(i).getName();
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(contacts.get(i));
                            }
                        }
                        adapter.clear();
                        if (filteredList.size() > 0) {
                            adapter.addItems(filteredList);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Restores the full loaded list. The empty text's visibility is left as the
                    // last filter set it.
                    adapter.clear();
                    adapter.addItems(contacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for API, preference and Toast calls; it is null after onDetach, so late callbacks
        // do nothing.
        this.context = context;
    }

    /**
     * ACTION_CALL dials without further user confirmation, which is why every tap path checks the
     * phone permission first.
     */
    public void callContact(ClassInfo contact) {
        // Place a call to the contact's number
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String phoneNo = "";
        // Rows from loadTeachers are flagged selected, so they use the teacher number; class rows
        // use the contact number.
        if (!contact.isSelected()) {
            phoneNo = contact.getContactNumber();
        } else {
            phoneNo = contact.getTeacherContactNumber();
        }
        // Strip colons and surrounding whitespace; use only the first of several numbers
        phoneNo = phoneNo.replace(":", "").trim();
        // With several numbers, only the part before the first comma is dialed. For example, "
        // :12345,67890 " becomes "12345,67890" after stripping and trimming, and then "tel:12345".
        if (phoneNo.contains(",")) {
            String tempNumber = phoneNo.split(",")[0];
            callIntent.setData(Uri.parse("tel:" + tempNumber));
        } else {
            callIntent.setData(Uri.parse("tel:" + phoneNo));
        }
        startActivity(callIntent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it makes any network callback still in flight return without touching the UI.
        this.context = null;
    }

    /**
     * Fragment onDestroy runs before onDetach, so context is still set when the dialog is
     * dismissed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss(context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 4 comes from requestCallPermission; any other code is passed to super.
        if (requestCode == 4) {
            // Check if the only required permission has been granted
            if (com.cymetec.utils.PermissionUtil.isPermissionGranted(grantResults)) {
                // The call is placed from onShown, so it happens only after the confirmation
                // appears. It uses the last tapped row, held in selectedContact.
                Snackbar.make(mTxtEmpty, "Permission granted.",
                        Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                                // Place the call once the confirmation is shown
                                callContact(selectedContact);
                            }
                        })
                        .show();
            } else {

                // On denial, only a long snackbar is shown; its callback just calls super, so no
                // call is attempted.
                Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        })
                        .show();
            }

        } else {
            // Lets the base class handle results for request codes this fragment did not issue.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }
}
