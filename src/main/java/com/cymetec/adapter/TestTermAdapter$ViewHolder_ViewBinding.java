/*
 * Binds the four view fields of a TestTermAdapter.ViewHolder to the views found by id under a
 * source view, and sets them back to null on unbind. Clearing the stored target before the fields
 * means a second unbind hits the null check and throws.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class TestTermAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTermAdapter.ViewHolder target;

  public TestTermAdapter$ViewHolder_ViewBinding(TestTermAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup casts the view to the field's type, and the quoted text names the field in the
    // error raised when the id cannot be found.
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtUploaded = Utils.findRequiredViewAsType(source, R.id.txtUploaded, "field 'mTxtUploaded'", TextView.class);
    target.mTxtResultDeclared = Utils.findRequiredViewAsType(source, R.id.txtResultDeclared, "field 'mTxtResultDeclared'", TextView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestTermAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClassName = null;
    target.mTxtUploaded = null;
    target.mTxtResultDeclared = null;
    target.imgDot = null;
  }
}
