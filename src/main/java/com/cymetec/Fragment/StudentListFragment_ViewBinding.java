package com.cymetec.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cymetec.R;

/**
 * Binds the fragment's views and wires the floating button's click to OnClick.
 */
public class StudentListFragment_ViewBinding implements Unbinder {
  private StudentListFragment target;

  private View fabView;

  public StudentListFragment_ViewBinding(final StudentListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field so that a missing or mistyped view fails with a readable
    // message.
    target.mRecyclerView = b_2.b(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = b_2.b(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerTime = b_2.b(source, R.id.recyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
    target.mTxtDate = b_2.b(source, R.id.date, "field 'mTxtDate'", TextView.class);
    view = b_2.a(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = b_2.c(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // Kept so unbind can detach the click listener.
    fabView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.edtSearch = b_2.b(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    StudentListFragment target = this.target;
    // Unbinding twice is an error; target is cleared first to mark the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mRecyclerTime = null;
    target.mTxtDate = null;
    target.fab = null;
    target.edtSearch = null;

    // Removing the listener stops a button that outlives the binding from calling back into the
    // fragment.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
