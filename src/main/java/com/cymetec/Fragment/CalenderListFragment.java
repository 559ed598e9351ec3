/*
 * Lists all of the school's holidays, loaded once when the view is made. loadHolidays sends DbCon
 * to the service, turns the reply's Holidays array into Holiday objects, replaces the adapter's
 * rows with them and shows the no-record view when there are none. The context comes from onAttach
 * and is null after onDetach, so a reply that arrives late does nothing.
 */
package com.cymetec.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.HolidayListAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Holiday;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CalendarActivity's list tab: the school's holidays (GetAllHolidays).
 */
public class CalenderListFragment extends BaseFragment {

    private HolidayListAdapter adapter;
    private View noRecord;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerPreviousWork);
        noRecord = view.findViewById(R.id.relative_no_record);
        adapter = new HolidayListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Loads once each time the view is created; there is no refresh.
        loadHolidays();
        return view;
    }

    private void loadHolidays() {
        // When offline, only a toast is shown; the list stays empty and the no-record view is left
        // as it is.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        // The request body carries only DbCon.
        body.addProperty("DbCon", AppPreferences.getDbCon(context));
        ApiClient.getInstance(context).getBaseService().getAllHolidays(AppUtils.getRequestHeaders(context), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply that arrives after detach is dropped.
                if (context == null) return;
                // An HTTP error or empty body shows the HTTP message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A Status other than "Success" (case ignored) shows the service's Message.
                if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray array = response.body().getAsJsonArray("Holidays");
                ArrayList<Holiday> holidays = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    holidays.add(new Gson().fromJson(array.get(i), Holiday.class));
                }
                // Clearing first means a later load replaces the rows instead of adding to them.
                adapter.clearItems();
                adapter.addItems(holidays);
                // The no-record view shows only when the reply's list is empty.
                noRecord.setVisibility(holidays.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The toast is skipped after detach because it needs the context.
                if (context != null)
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks still pending read this null as detached.
        context = null;
    }
}
