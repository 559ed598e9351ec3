package com.cymetec.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cymetec.R;

/**
 * Binds each annotated view of AdminAttendanceActivity from the given root view and wires the fab
 * click. unbind() reverses this once.
 */
public class AdminAttendanceActivity_ViewBinding implements Unbinder {
  private AdminAttendanceActivity target;

  private View fabView;

  public AdminAttendanceActivity_ViewBinding(final AdminAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // A view that is required but not found makes the binding call throw, naming the field in the
    // message.
    target.mTxtEmpty = b_2.b(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerViewTime = b_2.b(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mTxtDate = b_2.b(source, R.id.date, "field 'mTxtDate'", TextView.class);
    target.mActionBarToolbar = b_2.b(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = b_2.b(source, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
    // The fab view is kept in a field so unbind() can clear its click listener.
    view = b_2.a(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
    target.fabFiltre = b_2.c(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
    fabView = view;
    // Every click on the fab goes to target.onClick, which only acts for the fab id.
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.txtAbsent = b_2.b(source, R.id.txtAbsent, "field 'txtAbsent'", TextView.class);
    target.txtTotalStrength = b_2.b(source, R.id.txtTotalStrength, "field 'txtTotalStrength'", TextView.class);
    target.txtPresent = b_2.b(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtHalfLeave = b_2.b(source, R.id.txtHalfLeave, "field 'txtHalfLeave'", TextView.class);
    target.txtFullLeave = b_2.b(source, R.id.txtFullLeave, "field 'txtFullLeave'", TextView.class);
    target.cardViewSummary = b_2.b(source, R.id.cardTodaySummary, "field 'cardViewSummary'", CardView.class);
    target.txtTodaySummary = b_2.b(source, R.id.txtTodaySummary, "field 'txtTodaySummary'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceActivity target = this.target;
    // A second unbind() throws instead of clearing the fields twice.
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

    // The listener is removed so the fab no longer holds a reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
