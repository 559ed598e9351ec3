/*
 * Shows a three-column grid of contacts fetched from the server and lets the user filter them by
 * display name, phone a contact, or open that contact's student list. onCreateView binds the views
 * and sets up the adapter, then picks one of three loaders from the CALL_FROM argument and the
 * stored user type. Each loader posts DbCon, and one of them also posts TeacherId. On success a
 * loader replaces the shared contacts list and hands it to the adapter, and the two search
 * listeners filter that list into the adapter. Dialing goes through a CALL_PHONE permission check,
 * and selectedContact carries the tapped item across the permission request.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.ClassContactAdapter;
import com.cymetec.model.ClassInfo;
import com.cymetec.ui.StudentContactNumberActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClassContactNumberFragment extends BaseFragment {

    /**
     * Bundle key read in onCreateView; any non-empty value stored under it sends loading to
     * loadClassContacts.
     */
    private static final String CALL_FROM = "mountcarmel.intent.extra.CALL_FROM";
    /**
     * This key and the next are the extras keys sent to StudentContactNumberActivity with the
     * tapped contact's name and student contacts.
     */
    private static final String NAME = "mountcarmel.intent.extra.name";
    private static final String STUDENT_CONTACT_LIST = "mountcarmel.intent.extra.STUDENT_CONTACT_LIST";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; other
     * codes go to the superclass.
     */
    private static final int REQUEST_PERMISSION_CALL_PHONE = 4;

    /**
     * Set in onAttach and cleared in onDetach; the network callbacks check it for null before
     * touching the UI.
     */
    private Context context;
    /**
     * The contact last tapped, kept so a call can still be placed once the permission result
     * arrives.
     */
    private ClassInfo selectedContact;
    private ClassContactAdapter adapter;
    private LoadingDialog progress;
    /**
     * Full list from the last successful load; both search listeners filter from it, while the
     * adapter holds whatever subset is shown. It stays null until a load succeeds.
     */
    private ArrayList<ClassInfo> contacts;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * Stays empty unless the arguments carry CALL_FROM.
     */
    private String callFrom = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Views must be bound before setupRecyclerView and the search setup below use
        // mRecyclerView and edtSearch.
        bindViews(view);
        setupRecyclerView();
        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
        // Created before any loader runs, since each branch below shows it and every callback
        // dismisses it.
        progress = new LoadingDialog(context, "Please wait...");
        Bundle b = getArguments();
        if (b != null && b.containsKey(CALL_FROM))
            callFrom = b.getString(CALL_FROM);
        // With no network no request is made and the dialog is never shown, so the grid stays
        // empty.
        if (NetworkUtils.isConnected(context)) {
            // Without CALL_FROM the stored user type decides: type 1 gets the sorted teacher list
            // with the search box made visible, and any other type gets the class contacts for the
            // stored id.
            if (TextUtils.isEmpty(callFrom)) {
                if (AppPreferences.getUserTypeId(context) == 1 || AppPreferences.getUserTypeId(context) == 1) {
                    progress.show();
                    edtSearch.setVisibility(View.VISIBLE);
                    loadTeachers();
                } else {
                    progress.show();
                    loadTeacherClassContacts();
                }
            } else {
                // A non-empty CALL_FROM loads the admin class contacts instead.
                progress.show();
                loadClassContacts();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // The keyboard search action filters on the current text the same way the text watcher
        // does. The action is reported handled even when contacts is null or empty and nothing
        // changes.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<ClassInfo> filteredList = new ArrayList<>();

                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            // Case-insensitive substring match on the display name; typing "ann"
                            // keeps both "Joanna" and "ANNE".
                            if (contacts.get(i).getDisplayName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                filteredList.add(contacts.get(i));
                            }
                        }
                        // The adapter is cleared before the matches are added so that old rows do
                        // not remain; with no matches the grid is left empty and the empty text is
                        // shown.
                        adapter.clear();
                        if (filteredList.size() > 0) {
                            adapter.addContacts(filteredList);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text refilters from the full list rather than from the rows
                // currently shown, so deleting a letter widens the result again.
                if (s.length() > 0) {
                    ArrayList<ClassInfo> filteredList = new ArrayList<>();

                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).getDisplayName().toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(contacts.get(i));
                            }
                        }
                        adapter.clear();
                        if (filteredList.size() > 0) {
                            adapter.addContacts(filteredList);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Clearing the box restores every loaded contact.
                    adapter.clear();
                    adapter.addContacts(contacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loaders, toasts and dialog; onAttach runs before onCreateView, so it is set
        // when loading starts.
        this.context = context;
    }

    /**
     * Posts only DbCon to the admin class-contacts endpoint. On a "Success" status with a non-null
     * ClassContacts array, each element becomes a ClassInfo, and the new list replaces contacts
     * and is appended to the adapter; an empty array shows the empty text. Any other status shows
     * the server's Message, an unsuccessful HTTP response shows its message, and a transport
     * failure shows the not-responding string.
     */
    private void loadClassContacts() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(context));
        ApiClient.getInstance(context).getBaseService().getAllClassContactsForAdmin(AppUtils.getRequestHeaders(getActivity()), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The fragment was detached before the response arrived, so nothing is shown.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (response.body().has("ClassContacts") && !response.body().get("ClassContacts").isJsonNull()) {
                            Gson gson;
                            assert response.body() != null;
                            JsonArray jsonArray = response.body().getAsJsonArray("ClassContacts");
                            // Boolean fields of ClassInfo are read through BooleanTypeAdapter.
                            gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            contacts = new ArrayList<>();
                            ClassInfo student;
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassInfo.class);
                                    contacts.add(student);
                                }
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            adapter.addContacts(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed after every branch of a response, including when the ClassContacts
                // array is absent.
                if (progress != null) {
                    progress.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progress != null) {
                    progress.dismiss(context);
                }
            }
        });
    }

    /**
     * Loads all teachers, sorted by display name ignoring case.
     */
    private void loadTeachers() {
        // Same request and response handling as loadClassContacts, against the teachers endpoint
        // and the Teachers array.
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(context));
        ApiClient.getInstance(context).getBaseService().getAllTeachers(AppUtils.getRequestHeaders(getActivity()), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Teachers").isJsonNull()) {
                            Gson gson;
                            assert response.body() != null;
                            JsonArray jsonArray = response.body().getAsJsonArray("Teachers");
                            gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            contacts = new ArrayList<>();
                            ClassInfo student;
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassInfo.class);
                                    contacts.add(student);
                                }

                                // Comparing lowercased names puts "bob" before "Carol"; a plain
                                // compareTo would place every uppercase initial ahead of the
                                // lowercase ones.
                                Collections.sort(contacts, new Comparator<ClassInfo>() {
                                    @Override
                                    public int compare(ClassInfo o1, ClassInfo o2) {
                                        return (o1.getDisplayName().toLowerCase().compareTo(o2.getDisplayName().toLowerCase()));
                                    }
                                });

                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            adapter.addContacts(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progress != null) {
                    progress.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progress != null) {
                    progress.dismiss(context);
                }
            }
        });
    }

    /**
     * Adds the stored user id as TeacherId next to DbCon; the response is handled the same way as
     * in loadClassContacts.
     */
    private void loadTeacherClassContacts() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(context));
        params.addProperty("TeacherId", AppPreferences.getId(context));
        ApiClient.getInstance(context).getBaseService().getAllClassContacts(AppUtils.getRequestHeaders(getActivity()), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (response.body().has("ClassContacts") && !response.body().get("ClassContacts").isJsonNull()) {
                            Gson gson;
                            assert response.body() != null;
                            JsonArray jsonArray = response.body().getAsJsonArray("ClassContacts");
                            gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            contacts = new ArrayList<>();
                            ClassInfo student;
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassInfo.class);
                                    contacts.add(student);
                                }
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            adapter.addContacts(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progress != null) {
                    progress.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progress != null) {
                    progress.dismiss(context);
                }
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Each tap records the contact first. A tap on the phone icon dials, and a tap on any
        // other view opens StudentContactNumberActivity with the contact's name and student
        // contacts.
        adapter = new ClassContactAdapter(new ClassContactAdapter.ContactClickListener() {
            @Override
            public void onContactClick(View v, ClassInfo contact) {
                selectedContact = contact;
                switch (v.getId()) {
                    case R.id.imgPhone:
                        // With the permission already held the call goes out at once; otherwise a
                        // rationale Snackbar may come first, and the call waits for
                        // onRequestPermissionsResult.
                        if (PermissionUtils.hasPermission(context, PermissionUtils.CALL_PHONE_PERMISSION)) {
                            callContact(contact);
                        } else {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PHONE_PERMISSION)) {
                                // This Snackbar stays until its OK action asks for the permission.
                                Snackbar.make(mTxtEmpty,
                                        R.string.permission_email_rationale,
                                        Snackbar.LENGTH_INDEFINITE)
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
                        break;

                    default:
                        Bundle b = new Bundle();
                        b.putString(NAME, contact.getName());
                        b.putParcelableArrayList(STUDENT_CONTACT_LIST, contact.getStudentContacts());
                        startActivity(new Intent(context, StudentContactNumberActivity.class).putExtras(b));
                        break;
                }
            }
        });
        // Three columns, scrolling vertically, not reversed.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void requestCallPermission() {
        // The request is made on the fragment, so the result comes back to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(PermissionUtils.CALL_PHONE_PERMISSION, REQUEST_PERMISSION_CALL_PHONE);
    }

    public void callContact(ClassInfo item) {
        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        String number;
        // The alternate number is used when the contact asks for it; colons are removed and outer
        // whitespace is trimmed.
        if (!item.useAlternatePhone())
            number = item.getPhone().replace(":", "").trim();
        else
            number = item.getAlternatePhone().replace(":", "").trim();
        // several numbers may be listed comma-separated; dial the first one
        number = number.contains(",") ? number.split(",")[0] : number;
        // For example, " :9876543210,9123456789" becomes "9876543210,9123456789" and then
        // "9876543210", which is dialed as "tel:9876543210".
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The context is cleared so that late callbacks hold no reference after detach. Those
        // callbacks then see it null and do nothing.
        context = null;
    }

    @Override
    public void onDestroyView() {
        // onDestroyView runs before onDetach, so context is still set here; dismissing keeps the
        // dialog from outliving the view.
        if (progress != null) {
            progress.dismiss(context);
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only this fragment's call request is handled here.
        if (requestCode == REQUEST_PERMISSION_CALL_PHONE) {
            if (PermissionUtils.isGranted(grantResults)) {
                // The call is placed once the confirmation Snackbar is shown, using the contact
                // stored at tap time.
                Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar sb) {
                        callContact(selectedContact);
                    }

                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {

                    }
                }).show();
            } else {
                // On denial only a message is shown and no call is made.
                Snackbar.make(mTxtEmpty, "Permissions not granted. ", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                    }
                }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
