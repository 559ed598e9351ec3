/*
 * Attaches an EasyFeeAdapter.ViewHolder to the six views of one fee row through ButterKnife. The
 * constructor looks up each field by id, and unbind drops the references.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class EasyFeeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EasyFeeAdapter.ViewHolder target;

    /**
     * A missing id, or a view of another class, makes the matching lookup throw with the field
     * named in its message.
     */
    public EasyFeeAdapter$ViewHolder_ViewBinding(EasyFeeAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
        target.mTxtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'mTxtPayment'", TextView.class);
        target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'mTxtRemarks'", TextView.class);
        target.mTxtRecieptNo = Utils.findRequiredViewAsType(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
        // btnPayment is bound as a TextView, so the row's view with that id must be a TextView or
        // a subclass of it.
        target.mTxtPaymentButton = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
        target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
    }

    @Override
    public void unbind() {
        EasyFeeAdapter.ViewHolder target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTxtDate = null;
        target.mTxtPayment = null;
        target.mTxtRemarks = null;
        target.mTxtRecieptNo = null;
        target.mTxtPaymentButton = null;
        target.imgInfo = null;
    }
}
