/*
 * Binds a NewWarningCardFragment's views from a source view into its fields and sends
 * submit-button clicks to the fragment's onClick; unbind undoes both. The constructor finds four
 * views by id, and ButterKnife throws if any is missing or of the wrong type. The button is kept
 * in viewSubmit so unbind can remove its listener later.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class NewWarningCardFragment_ViewBinding implements Unbinder {
  private NewWarningCardFragment target;

  private View viewSubmit;

  public NewWarningCardFragment_ViewBinding(final NewWarningCardFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCard, "field 'mRecyclerCards'", RecyclerView.class);
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
    target.layoutSpinner = Utils.findRequiredViewAsType(source, R.id.layoutSpinner, "field 'layoutSpinner'", LinearLayout.class);
    target.mSpnReasons = Utils.findRequiredViewAsType(source, R.id.spnReasons, "field 'mSpnReasons'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    viewSubmit = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewWarningCardFragment target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCards = null;
    target.mEdtReason = null;
    target.layoutSpinner = null;
    target.mSpnReasons = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the fragment.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
