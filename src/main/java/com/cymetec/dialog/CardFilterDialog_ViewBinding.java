/*
 * Ties the card filter dialog's three text options to its fields and sends their clicks to its
 * onClick. The constructor looks up, casts and adds a listener to each option in turn, keeping
 * each view for later. unbind clears the fields and removes the listeners.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class CardFilterDialog_ViewBinding implements Unbinder {
  private CardFilterDialog target;

  private View txtAllView;

  private View txtPendingView;

  private View txtProcessedView;

  /**
   * Throws at once if an id is missing or names a view that is not a TextView; the quoted text
   * names the field in that error.
   */
  public CardFilterDialog_ViewBinding(CardFilterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
    target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
    txtAllView = view;
    // The debouncing listener drops taps that come in quick succession, so one double tap yields a
    // single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
    target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", TextView.class);
    txtPendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_processed, "field 'txtProcessed' and method 'onClick'");
    target.txtProcessed = Utils.castView(view, R.id.txt_processed, "field 'txtProcessed'", TextView.class);
    txtProcessedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws. Clearing the listeners keeps the options from
   * reaching the dialog after unbind.
   */
  @Override
  public void unbind() {
    CardFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAll = null;
    target.txtPending = null;
    target.txtProcessed = null;

    txtAllView.setOnClickListener(null);
    txtAllView = null;
    txtPendingView.setOnClickListener(null);
    txtPendingView = null;
    txtProcessedView.setOnClickListener(null);
    txtProcessedView = null;
  }
}
