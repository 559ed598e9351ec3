/*
 * Attaches the nine views of a fee payment row to a FeePaymentAdapter.ViewHolder and detaches them
 * again. The constructor looks up each view by resource id inside the given row view and stores it
 * in the matching holder field. unbind clears those fields and drops the holder reference, so a
 * binding can be released once.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class FeePaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeePaymentAdapter.ViewHolder target;

  /**
   * target is kept so that unbind can later reach the same holder and null the fields set here.
   */
  public FeePaymentAdapter$ViewHolder_ViewBinding(FeePaymentAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from the row layout or
    // the view is not of the requested class, and the quoted field name appears in that message.
    // The btnPayment view is stored as a TextView, matching the holder's field type.
    target.mTxtSechulde = Utils.findRequiredViewAsType(source, R.id.txtSechudle, "field 'mTxtSechulde'", TextView.class);
    target.mTxtRecieptNo = Utils.findRequiredViewAsType(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
    target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'mTxtDueDate'", TextView.class);
    target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'mTxtAmount'", TextView.class);
    target.mTxtPaymentButton = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
    target.txtAmountToPay = Utils.findRequiredViewAsType(source, R.id.txtAmountToPay, "field 'txtAmountToPay'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeePaymentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks this binding as used, so later calls hit the
    // check above.
    this.target = null;

    target.mTxtSechulde = null;
    target.mTxtRecieptNo = null;
    target.mTxtPaymentMode = null;
    target.mTxtRemarks = null;
    target.mTxtDueDate = null;
    target.mTxtAmount = null;
    target.mTxtPaymentButton = null;
    target.txtAmountToPay = null;
    target.imgInfo = null;
  }
}
