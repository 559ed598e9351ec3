/*
 * Links the five view fields of a holiday row holder to their views in the row layout by resource
 * ID, and releases them on unbind. The holder must be built from a layout that holds all five IDs,
 * because each lookup throws when one is missing.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class HolidayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HolidayListAdapter.ViewHolder target;

  @UiThread
  public HolidayListAdapter$ViewHolder_ViewBinding(HolidayListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup message names its field, so a failed lookup points straight to the holder member
    // involved.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.txt_duedate, "field 'dueDate'", TextView.class);
    target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolidayListAdapter.ViewHolder target = this.target;
    // The stored target is cleared before the fields, so a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.date = null;
    target.dueDate = null;
    target.mImgAddEvent = null;
  }
}
