package com.cymetec.adapter;

import android.content.Context;

import android.widget.ArrayAdapter;

import com.cymetec.model.AlarmReason;

import java.util.List;

/**
 * The alarm reasons in RaiseAlarmActivity's spinner, each shown by its text (AlarmReason.toString).
 */
public class ReasonSpinnerAdapter extends ArrayAdapter<AlarmReason> {

    /**
     * simple_list_item_1 is a single TextView, so each row shows the reason's toString(), that is,
     * its Reason text.
     */
    public ReasonSpinnerAdapter(Context context, List<AlarmReason> reasons) {
        super(context, android.R.layout.simple_list_item_1, reasons);
    }
}
