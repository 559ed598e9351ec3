/*
 * Binds the activity's view fields to their layout ids and wires the floating button's click to
 * onClick. unbind releases all of them again. The constructor must run against a view tree that
 * contains every id, and unbind may run only once afterwards.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cymetec.R;

public class AdminAttendanceActivity_ViewBinding implements Unbinder {
  private AdminAttendanceActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View fabView;

  public AdminAttendanceActivity_ViewBinding(final AdminAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing, or if the view
    // is not of the expected type.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
    target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the activity's onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtAbsent = Utils.findRequiredViewAsType(source, R.id.txtAbsent, "field 'txtAbsent'", TextView.class);
    target.txtTotalStrength = Utils.findRequiredViewAsType(source, R.id.txtTotalStrength, "field 'txtTotalStrength'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtHalfLeave = Utils.findRequiredViewAsType(source, R.id.txtHalfLeave, "field 'txtHalfLeave'", TextView.class);
    target.txtFullLeave = Utils.findRequiredViewAsType(source, R.id.txtFullLeave, "field 'txtFullLeave'", TextView.class);
    target.cardViewSummary = Utils.findRequiredViewAsType(source, R.id.cardTodaySummary, "field 'cardViewSummary'", CardView.class);
    target.txtTodaySummary = Utils.findRequiredViewAsType(source, R.id.txtTodaySummary, "field 'txtTodaySummary'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerViewTime = null;
    target.mTxtDate = null;
    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.fabFiltre = null;
    target.txtAbsent = null;
    target.txtTotalStrength = null;
    target.txtPresent = null;
    target.txtHalfLeave = null;
    target.txtFullLeave = null;
    target.cardViewSummary = null;
    target.txtTodaySummary = null;

    // Removing the listener drops its reference to the activity held through the button.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
