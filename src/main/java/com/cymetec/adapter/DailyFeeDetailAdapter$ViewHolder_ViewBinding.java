/*
 * Looks up a fee detail row's name and amount text views by id and stores them in the holder, then
 * nulls both when unbind is called; a second unbind throws because the stored holder is already
 * cleared.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DailyFeeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DailyFeeDetailAdapter.ViewHolder holder;

    public DailyFeeDetailAdapter$ViewHolder_ViewBinding(DailyFeeDetailAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        holder.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        final DailyFeeDetailAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;

        holder.txtName = null;
        holder.txtAmount = null;
    }
}
