/*
 * Builds and shows a plain full-screen dialog listing attendance records for one date, all from
 * its constructor. The constructor stores the context, records, date and two flags, then calls
 * show(). show() fills in the date, sets or hides the present/absent label, and loads the records
 * into a vertical RecyclerView through AttendanceReportAdapter. The cross view dismisses the
 * dialog; item taps and dismissal have empty handlers, so nothing is reported back to the caller.
 */
package com.cymetec.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.AttendanceReportAdapter;
import com.cymetec.model.SubjectStatus;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;

public class AttendanceDialog {
    private Context context;
    private ArrayList<SubjectStatus> records;
    private String date;
    /**
     * showPresent decides whether the status label is shown at all; present only picks which of
     * the two strings it shows, and is ignored when showPresent is false.
     */
    private boolean showPresent, present;

    public AttendanceDialog(Context context, ArrayList<SubjectStatus> records, String date, boolean showPresent, boolean present) {
        this.context = context;
        this.records = records;
        this.date = date;
        this.showPresent = showPresent;
        this.present = present;
        // Creating an instance is enough to display the dialog, so the context passed in must be
        // one a dialog window can be shown from, such as an Activity.
        show();
    }

    private void show() {
        ProgressDialog pd = new ProgressDialog(context);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_attandance);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The platform title divider is looked up by name; getIdentifier returns 0 when no such id
        // exists, findViewById then yields null, and the null check further down skips it.
        int divierId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        dialog.getWindow().setBackgroundDrawable(AppUtils.getDrawableCompat(context, android.R.color.transparent));
        View divider = dialog.findViewById(divierId);

        ((TextView) dialog.findViewById(R.id.textViewDate)).setText(date);

        if (showPresent) {
            dialog.findViewById(R.id.textPresent).setVisibility(View.VISIBLE);
            if (present) {
                ((TextView) dialog.findViewById(R.id.textPresent)).setText(context.getString(R.string.ward_present));
            } else {
                ((TextView) dialog.findViewById(R.id.textPresent)).setText(context.getString(R.string.ward_absemt));
            }
        } else {
            // GONE removes the label from the layout, so the list moves up into its place.
            dialog.findViewById(R.id.textPresent).setVisibility(View.GONE);
        }

        if (divider != null) {
            divider.setBackgroundColor(AppUtils.getColorCompat(context, android.R.color.transparent));
        }

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerAttendance);
        // setHasFixedSize lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        AttendanceReportAdapter adapter = new AttendanceReportAdapter(new AttendanceReportAdapter.OnAttendanceClickListener() {
            @Override
            public void onItemClick(View view, SubjectStatus item) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The records are handed over after the adapter is attached, and notifyDataSetChanged
        // makes the list redraw with them.
        adapter.addItems(records);
        adapter.notifyDataSetChanged();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // The click handler is attached after show(); the cross view is already findable because
        // setContentView ran earlier.
        dialog.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
