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

import base.util.NetworkUtils;

import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.a.f;
import com.google.a.g;
import com.google.a.i;
import com.google.a.o;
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

import d.b_2;
import d.d_2;
import d.r;

import java.util.ArrayList;

/**
 * Loads the generic contacts in one request without paging, and places a call when a row's phone
 * icon is tapped.
 */
public class OfficeContactNumberFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    /**
     * Stored so the call can still be placed after the permission result arrives, when the clicked
     * contact is otherwise out of reach.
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
                selectedContact = contact;
                // Only the phone icon leads to a call. Other clicks just record the selection.
                if (view.getId() == R.id.imgPhone) {
                    if (PermissionUtils.hasPermissions(context, PermissionUtils.CALL_PERMISSIONS)) {
                        makeCall(contact);
                    } else {
                        if (PermissionUtils.hasPermissions(p(), PermissionUtils.CALL_PERMISSIONS)) {
                            // An indefinite snackbar whose OK action asks for the permission.
                            Snackbar.a(mTxtEmpty, R.string.permission_email_rationale,
                                    Snackbar.LENGTH_INDEFINITE).a(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestCallPermission();
                                }
                            }).e();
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
        // Request code 4 must match the check in onRequestPermissionsResult.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void loadContacts() {
        // Without network only a toast appears. The dialog is never shown, so nothing needs
        // dismissing.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, a(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        o jsonObject = new o();
        jsonObject.a("DbCon", AppPreferences.getDbCon(context));
        b_2<o> apiCall = ApiClient.getInstance(context).getBaseService().getGenericContacts(AppUtils.getRequestHeaders(p()), jsonObject);
        apiCall.a(new d_2<o>() {
            @Override
            public void a(b_2<o> call, r<o> response) {
                if (response.c() && response.d() != null) {
                    String status = response.d().b("Status").c();
                    if (status.equalsIgnoreCase("Success")) {
                        // A null GenericContacts leaves the list empty without showing the empty
                        // text.
                        if (!response.d().b("GenericContacts").l()) {
                            assert response.d() != null;
                            i jsonElements = response.d().c("GenericContacts");
                            f gson = new g().a().a(boolean.class, new BooleanTypeAdapter()).b();
                            ArrayList<Contact> contactArrayList = new ArrayList<>();
                            // An empty array shows the empty text instead.
                            if (jsonElements.a() > 0) {
                                for (int i = 0; i < jsonElements.a(); i++) {
                                    Contact contact = gson.a(jsonElements.b(i).m(), Contact.class);
                                    contactArrayList.add(contact);
                                }
                                contactAdapter.addContacts(contactArrayList);
                                contactAdapter.notifyDataSetChanged();
                            } else mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(context, response.d().b("Message").c(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.b(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) progressDialog.dismiss(context);
            }

            @Override
            public void a(b_2<o> call, Throwable t) {
                Toast.makeText(context, OfficeContactNumberFragment.this.a(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(context);
            }
        });
    }

    public void makeCall(Contact contact) {
        // ACTION_CALL dials directly and needs the call permission, so every path here runs only
        // after that check or a grant.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Colons are stripped, and for a comma-separated list only the first number is dialled.
        // For example, ": 123,456" becomes "123".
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
    public void f() {
        super.f();
        context = null;
    }

    @Override
    public void i() {
        super.i();
        if (progressDialog != null) progressDialog.dismiss(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 4 is handled here. Other codes go to the superclass.
        if (requestCode == 4) {
            // Check for permissions
            Snackbar snackbar;
            Snackbar.a_2 snackbarCallback;
            if (PermissionUtils.isGranted(grantResults)) {
                snackbar = Snackbar.a(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
                // On grant, the call is placed from the snackbar callback, using the contact
                // stored at click time.
                snackbarCallback = new Snackbar.a_2() {
                    @Override
                    public void a(Snackbar transientBottomBar) {
                        super.a(transientBottomBar);
                        makeCall(selectedContact);
                    }
                };
            } else {
                snackbar = Snackbar.a(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG);
                snackbarCallback = new Snackbar.a_2() {
                    @Override
                    public void a(Snackbar transientBottomBar, int event) {
                        super.a(transientBottomBar, event);
                    }
                };
            }
            snackbar.a(snackbarCallback).e();
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
