/*
 * Finds the table view of TestDetailFragment by id in the inflated layout and nulls it on unbind.
 * A missing or wrongly typed view fails the lookup, and a second unbind throws.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class TestDetailFragment_ViewBinding implements Unbinder {
  private TestDetailFragment target;

  public TestDetailFragment_ViewBinding(TestDetailFragment target, View source) {
    this.target = target;

    target.table = Utils.findRequiredViewAsType(source, R.id.tableLayout1, "field 'table'", TableLayout.class);
  }

  @Override
  public void unbind() {
    TestDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
  }
}
