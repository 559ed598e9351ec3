package com.cymetec.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.cymetec.R;

/**
 * Wires the bound views into SearchStudentActivity, and clears them again in unbind.
 */
public class SearchStudentActivity_ViewBinding implements Unbinder {
  private SearchStudentActivity target;

  private View edtSearchView;

  private View imgCrossView;

  public SearchStudentActivity_ViewBinding(SearchStudentActivity target, View source) {
    this.target = target;

    View view;
    // Both clickable views route to the activity's onClick. Their views are kept so their
    // listeners can be removed later.
    view = b_2.a(source, R.id.edtSearch, "field 'edtSearch' and method 'onClick'");
    target.edtSearch = b_2.c(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    edtSearchView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b_2.a(source, R.id.imageView, "field 'imgCross' and method 'onClick'");
    target.imgCross = b_2.c(view, R.id.imageView, "field 'imgCross'", ImageView.class);
    imgCrossView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are only assigned as fields. No listener is set on them.
    target.mLayoutNoRecord = b_2.b(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerView = b_2.b(source, R.id.recyclerSearchStudent, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchStudentActivity target = this.target;
    // A second unbind call throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.imgCross = null;
    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    edtSearchView.setOnClickListener(null);
    edtSearchView = null;
    imgCrossView.setOnClickListener(null);
    imgCrossView = null;
  }
}
