/*
 * Finds the date label, the reason field, both slot radios and the two buttons under the given
 * root and assigns them to the activity's fields, throwing if a required id is missing or has the
 * wrong type. The date label, submit and cancel views share one path: each gets a debouncing
 * listener that passes the tapped view to OnClick, which switches on its id. unbind clears the
 * fields, removes the three listeners, and throws if called a second time.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class RequestAppointmentActivity_ViewBinding implements Unbinder {
  private RequestAppointmentActivity target;

  /**
   * Each view that receives a click listener is kept so that unbind can detach that listener.
   */
  private View txtRequestDateView;

  private View btnSubmitView;

  private View btnCancelView;

  public RequestAppointmentActivity_ViewBinding(final RequestAppointmentActivity target,
      View source) {
    this.target = target;

    View view;
    // The label is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.txtRequestDate, "field 'mTxtRequestDate' and method 'OnClick'");
    target.mTxtRequestDate = Utils.castView(view, R.id.txtRequestDate, "field 'mTxtRequestDate'", TextView.class);
    txtRequestDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
    target.mRadioButtonMorning = Utils.findRequiredViewAsType(source, R.id.radioButtonMorning, "field 'mRadioButtonMorning'", RadioButton.class);
    target.mRadioButtonAfterNoon = Utils.findRequiredViewAsType(source, R.id.radioButtonAfterNoon, "field 'mRadioButtonAfterNoon'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'OnClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'OnClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * The target is released before the fields are nulled, so a repeat call hits the exception
   * instead.
   */
  @Override
  public void unbind() {
    RequestAppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtRequestDate = null;
    target.mEdtReason = null;
    target.mRadioButtonMorning = null;
    target.mRadioButtonAfterNoon = null;
    target.btnSubmit = null;
    target.btnCancel = null;

    txtRequestDateView.setOnClickListener(null);
    txtRequestDateView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
