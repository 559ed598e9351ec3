/*
 * Connects SearchStudentActivity's fields to views found under a given root and sends clicks on
 * the search field and the cross image to its onClick, through DebouncingOnClickListener.
 * findRequiredView throws when a view is absent, so the layout must contain all four ids. unbind
 * clears the fields and listeners and may run only once.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class SearchStudentActivity_ViewBinding implements Unbinder {
  private SearchStudentActivity target;

  /**
   * Kept so unbind can remove the click listeners installed on these two views.
   */
  private View edtSearchView;

  private View imgCrossView;

  public SearchStudentActivity_ViewBinding(SearchStudentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edtSearch, "field 'edtSearch' and method 'onClick'");
    target.edtSearch = Utils.castView(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    edtSearchView = view;
    // Both listeners forward to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imgCross' and method 'onClick'");
    target.imgCross = Utils.castView(view, R.id.imageView, "field 'imgCross'", ImageView.class);
    imgCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSearchStudent, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchStudentActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.imgCross = null;
    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    edtSearchView.setOnClickListener(null);
    edtSearchView = null;
    imgCrossView.setOnClickListener(null);
    imgCrossView = null;
  }
}
