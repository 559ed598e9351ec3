/*
 * Connects SearchDirectoryActivity to its layout: the constructor looks up four views by id in
 * source, assigns them to the activity's fields, and routes clicks on the search field and cross
 * icon to target.onClick. It keeps the two clickable views so unbind can detach their listeners
 * later. unbind clears every bound field and can succeed only once, throwing IllegalStateException
 * on any later call.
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

public class SearchDirectoryActivity_ViewBinding implements Unbinder {
  private SearchDirectoryActivity target;

  private View edtSearchView;

  private View imgCrossView;

  public SearchDirectoryActivity_ViewBinding(final SearchDirectoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout;
    // castView then checks that the view is an EditText.
    view = Utils.findRequiredView(source, R.id.edtSearch, "field 'edtSearch' and method 'onClick'");
    target.edtSearch = Utils.castView(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    edtSearchView = view;
    // DebouncingOnClickListener passes a click on to doClick but ignores rapid repeat clicks until
    // the first has been handled.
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
    SearchDirectoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a second call fails the check above.
    this.target = null;

    target.edtSearch = null;
    target.imgCross = null;
    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references to target, whose fields were nulled
    // above.
    edtSearchView.setOnClickListener(null);
    edtSearchView = null;
    imgCrossView.setOnClickListener(null);
    imgCrossView = null;
  }
}
