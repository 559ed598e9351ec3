/*
 * Lists office contacts fetched from the server and lets the user phone one by tapping its phone
 * icon. onCreateView wires up the adapter and starts loadContacts, which posts the stored
 * connection value and appends the parsed contacts to the adapter in one request, with no paging.
 * A phone tap stores the contact in selectedContact, then either calls at once or asks for the
 * call permission. onRequestPermissionsResult places the call to that stored contact when its
 * confirmation snackbar appears.
 */
package com.cymetec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.OfficeContactAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Contact;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class OfficeContactNumberFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    /**
     * Last tapped contact. The permission result callback carries no contact, so it reads this
     * field to know whom to call.
     */
    Contact selectedContact;
    private Context context;
    private OfficeContactAdapter contactAdapter;
    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        mRecyclerView.setHasFixedSize(true);
        contactAdapter = new OfficeContactAdapter(new OfficeContactAdapter.OfficeContactClickListener() {
            @Override
            public void onItemClick(View view, Contact contact) {
                // Stored before any permission check so the result handler can call the same
                // contact.
                selectedContact = contact;
                // Only taps on the phone icon act; other clicks just record the contact.
                if (view.getId() == R.id.imgPhone) {
                    if (PermissionUtils.hasPermissions(context, PermissionUtils.CALL_PERMISSIONS)) {
                        makeCall(contact);
                    } else {
                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                    Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestCallPermission();
                                }
                            }).show();
                        } else {
                            requestCallPermission();
                        }
                    }
                }
            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(contactAdapter);
        progressDialog = new LoadingDialog(context, "Please wait...");
        loadContacts();
        return view;
    }

    private void requestCallPermission() {
        // Request code 4 is the value onRequestPermissionsResult checks to handle the answer.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void loadContacts() {
        // When offline, only a toast is shown, the list stays empty and nothing retries later.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(context));
        Call<JsonObject> apiCall = ApiClient.getInstance(context).getBaseService().getAllGenericContacts(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply can arrive after onDetach has cleared context. Returning here avoids
                // toasts and UI updates on a detached fragment.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // A null GenericContacts leaves both the list and the empty text
                        // unchanged.
                        if (!response.body().get("GenericContacts").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray jsonElements = response.body().getAsJsonArray("GenericContacts");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Contact> contactArrayList = new ArrayList<>();
                            // An empty array shows the empty text instead of adding contacts.
                            if (jsonElements.size() > 0) {
                                for (int i = 0; i < jsonElements.size(); i++) {
                                    Contact contact = gson.fromJson(jsonElements.get(i).getAsJsonObject(), Contact.class);
                                    contactArrayList.add(contact);
                                }
                                contactAdapter.addContacts(contactArrayList);
                                contactAdapter.notifyDataSetChanged();
                            } else mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every response path so the dialog closes after any reply.
                if (progressDialog != null) progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, OfficeContactNumberFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(context);
            }
        });
    }

    /**
     * Dials only the first number. Colons are removed, the text is trimmed, and a comma-separated
     * list is cut at the first comma, e.g. ": 12345,67890" becomes "12345". ACTION_CALL dials
     * directly and needs the call permission, which callers check first.
     */
    public void makeCall(Contact contact) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        String phone = contact.getContactNo().replace(":", "").trim();
        if (phone.contains(",")) {
            String[] arrPhone = phone.split(",");
            phone = arrPhone[0];
        } else {
            phone = contact.getContactNo().replace(":", "").trim();
        }
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog if the view goes away while contacts are still loading.
        if (progressDialog != null) progressDialog.dismiss(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 4, from requestCallPermission; other codes go to the
        // superclass.
        if (requestCode == 4) {
            // Check for permissions
            Snackbar snackbar;
            Snackbar.Callback snackbarCallback;
            // When granted, the call is placed as soon as the snackbar shows, using the contact
            // stored at tap time. When denied, the snackbar only informs.
            if (PermissionUtils.isGranted(grantResults)) {
                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
                snackbarCallback = new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        makeCall(selectedContact);
                    }
                };
            } else {
                snackbar = Snackbar.make(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG);
                snackbarCallback = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                    }
                };
            }
            snackbar.addCallback(snackbarCallback).show();
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
