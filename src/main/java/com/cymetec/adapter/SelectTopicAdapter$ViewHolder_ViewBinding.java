/*
 * Fills the topic row ViewHolder's text, main-heading and checkbox fields from its row view. The
 * holder's constructor needs these set before it attaches click listeners to the checkbox and the
 * row.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class SelectTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTopicAdapter.ViewHolder target;

  public SelectTopicAdapter$ViewHolder_ViewBinding(SelectTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txt_syllabus_details, "field 'name'", TextView.class);
    target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.mcheck = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mcheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectTopicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw rather than repeat the nulling.
    this.target = null;

    target.name = null;
    target.mTxtMain = null;
    target.mcheck = null;
  }
}
