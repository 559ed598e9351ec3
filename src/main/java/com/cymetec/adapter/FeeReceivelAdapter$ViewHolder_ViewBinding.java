/*
 * Attaches the five views of a received-payment row to a FeeReceivelAdapter.ViewHolder and
 * detaches them. The constructor finds each view by id in the row view and fails with an exception
 * if one is missing or of the wrong type. unbind nulls every field and the holder reference, and a
 * second call throws IllegalStateException.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class FeeReceivelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeeReceivelAdapter.ViewHolder target;

  public FeeReceivelAdapter$ViewHolder_ViewBinding(FeeReceivelAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field name string only labels the error raised when the lookup fails.
    target.mTxtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'mTxtPayment'", TextView.class);
    target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeeReceivelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first marks this binding as released before the view fields are cleared.
    this.target = null;

    target.mTxtPayment = null;
    target.mTxtPaymentMode = null;
    target.mTxtRemarks = null;
    target.mTxtDate = null;
    target.imgInfo = null;
  }
}
