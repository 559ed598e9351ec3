package com.cymetec.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.cymetec.R;

/**
 * Binds the fragment's views and the submit click listener. unbind releases them once, after which
 * the target reference is gone.
 */
public class NewWarningCardFragment_ViewBinding implements Unbinder {
  private NewWarningCardFragment target;

  private View viewSubmit;

  public NewWarningCardFragment_ViewBinding(final NewWarningCardFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerCards = b_2.b(source, R.id.recyclerCard, "field 'mRecyclerCards'", RecyclerView.class);
    target.mEdtReason = b_2.b(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
    target.layoutSpinner = b_2.b(source, R.id.layoutSpinner, "field 'layoutSpinner'", LinearLayout.class);
    target.mSpnReasons = b_2.b(source, R.id.spnReasons, "field 'mSpnReasons'", Spinner.class);
    view = b_2.a(source, R.id.btnSubmit, "method 'onClick'");
    // Kept so unbind can detach the listener, since the anonymous listener holds the fragment.
    viewSubmit = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewWarningCardFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCards = null;
    target.mEdtReason = null;
    target.layoutSpinner = null;
    target.mSpnReasons = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
