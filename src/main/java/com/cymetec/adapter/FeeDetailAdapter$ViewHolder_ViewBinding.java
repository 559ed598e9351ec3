/*
 * Attaches a FeeDetailAdapter.ViewHolder to the nine views of one fee detail row through
 * ButterKnife. The constructor resolves each field by id, and unbind releases them.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class FeeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FeeDetailAdapter.ViewHolder target;

    /**
     * An id that is missing from the row, or that belongs to a view of another class, makes its
     * lookup throw with the quoted field description.
     */
    public FeeDetailAdapter$ViewHolder_ViewBinding(FeeDetailAdapter.ViewHolder target, View source) {
        this.target = target;
        // Field names do not always match their ids: mTxtSechulde reads txtSechudle and
        // mTxtRemarks reads txtPaymentRemarks. The id, not the field name, decides which view is
        // bound.
        target.mTxtSechulde = Utils.findRequiredViewAsType(source, R.id.txtSechudle, "field 'mTxtSechulde'", TextView.class);
        target.mTxtRecieptNo = Utils.findRequiredViewAsType(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
        target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
        target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
        target.mTxtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'mTxtDueDate'", TextView.class);
        target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'mTxtAmount'", TextView.class);
        target.mTxtAmountToPay = Utils.findRequiredViewAsType(source, R.id.txtAmountToPay, "field 'mTxtAmountToPay'", TextView.class);
        target.mTxtPaymentButton = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
        target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeeDetailAdapter.ViewHolder target = this.target;
        // If target is already null, the bindings were released before, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTxtSechulde = null;
        target.mTxtRecieptNo = null;
        target.mTxtPaymentMode = null;
        target.mTxtRemarks = null;
        target.mTxtDueDate = null;
        target.mTxtAmount = null;
        target.mTxtAmountToPay = null;
        target.mTxtPaymentButton = null;
        target.imgInfo = null;
    }
}
