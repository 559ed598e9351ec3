/*
 * Assigns FeePaymentNextActivity's view fields from views found by id under the given root, and
 * routes clicks on the payment button to the activity's onClick through a debouncing listener.
 * unbind reverses this by nulling every bound field and detaching the click listener, and it can
 * run only once.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class FeePaymentNextActivity_ViewBinding implements Unbinder {
  private FeePaymentNextActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the target's button field has
   * been cleared.
   */
  private View btnPaymentView;

  public FeePaymentNextActivity_ViewBinding(final FeePaymentNextActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layoutDetail, "field 'mLayout'", LinearLayout.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgKid'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtPhoneNo = Utils.findRequiredViewAsType(source, R.id.txtPhoneNo, "field 'mTxtPhoneNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPayment, "field 'mBtnPayment' and method 'onClick'");
    target.mBtnPayment = Utils.castView(view, R.id.btnPayment, "field 'mBtnPayment'", Button.class);
    btnPaymentView = view;
    // Debounced, so a quick burst of taps calls onClick once instead of opening several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'mTxtTotalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    FeePaymentNextActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.imgKid = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mTxtPhoneNo = null;
    target.mBtnPayment = null;
    target.mTxtTotalAmount = null;

    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
  }
}
