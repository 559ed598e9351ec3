/*
 * Connects a NotificationFilterDialog to its inflated layout. For each of the three options, the
 * constructor finds the view by id, casts it to TextView, stores it in the dialog, and sends its
 * taps to the dialog's onClick. unbind clears fields and listeners, and a second call throws.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class NotificationFilterDialog_ViewBinding implements Unbinder {
  private NotificationFilterDialog target;

  /**
   * The option views are kept here so unbind can remove their listeners after the dialog's fields
   * are cleared.
   */
  private View viewTxtAll;

  private View viewTxtRead;

  private View viewTxtUnread;

  public NotificationFilterDialog_ViewBinding(final NotificationFilterDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, with a message that names both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
    target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
    viewTxtAll = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so
    // one choice is reported once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_read, "field 'txtRead' and method 'onClick'");
    target.txtRead = Utils.castView(view, R.id.txt_read, "field 'txtRead'", TextView.class);
    viewTxtRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_unread, "field 'txtUnread' and method 'onClick'");
    target.txtUnread = Utils.castView(view, R.id.txt_unread, "field 'txtUnread'", TextView.class);
    viewTxtUnread = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFilterDialog target = this.target;
    // Null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAll = null;
    target.txtRead = null;
    target.txtUnread = null;

    // Removing each listener drops the view's reference to the dialog held by the anonymous
    // listener.
    viewTxtAll.setOnClickListener(null);
    viewTxtAll = null;
    viewTxtRead.setOnClickListener(null);
    viewTxtRead = null;
    viewTxtUnread.setOnClickListener(null);
    viewTxtUnread = null;
  }
}
