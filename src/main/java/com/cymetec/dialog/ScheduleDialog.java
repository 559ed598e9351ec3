/*
 * Shows fee schedules in a vertical list inside dialog_schedule, with ScheduleDialogAdapter
 * marking the schedule whose id was passed in. Tapping a schedule dismisses the dialog and reports
 * its numeric id and its name. The data, context and listener come only from the four-argument
 * constructor; after recreation through the no-argument one, the list is empty.
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.ScheduleDialogAdapter;
import com.cymetec.model.FeeSchedule;

import java.util.ArrayList;

import base.ui.adapter.BaseRecyclerAdapter;

/**
 * Lists the fee schedules, the selected one marked, and reports the one tapped.
 */
public class ScheduleDialog extends DialogFragment {

    private Context context;
    private ArrayList<FeeSchedule> schedules;
    /**
     * Handed to the adapter to mark the matching row.
     */
    private int selectedId;
    private ScheduleSelectListener listener;

    public ScheduleDialog() {
    }

    @SuppressLint("ValidFragment")
    public ScheduleDialog(Context context, ArrayList<FeeSchedule> schedules, int selectedId, ScheduleSelectListener listener) {
        this.context = context;
        this.schedules = schedules;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_schedule, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText("Fee Schedule");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ScheduleDialogAdapter adapter = new ScheduleDialogAdapter(context, selectedId);
        // A null list becomes an empty one, so the adapter always receives a list.
        adapter.addItems(schedules == null ? new ArrayList<FeeSchedule>() : schedules);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.DefaultItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                FeeSchedule schedule = (FeeSchedule) item;
                dismiss();
                // FeeScheduleId arrives as a string and is parsed to an int here; Integer.parseInt
                // accepts decimal digits with an optional sign, so "12" gives 12.
                listener.onScheduleSelected(Integer.parseInt(schedule.getFeeScheduleId()), schedule.getScheduleName());
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    public interface ScheduleSelectListener {
        void onScheduleSelected(int id, String label);
    }
}
