/*
 * Connects the fragment's four annotated fields to views found by id in the inflated layout and
 * clears them again on unbind. Utils.findRequiredViewAsType throws if a view is missing or has
 * another type, so the layout must contain all four ids.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class CreateDiaryFragment_ViewBinding implements Unbinder {
  private CreateDiaryFragment target;

  public CreateDiaryFragment_ViewBinding(CreateDiaryFragment target, View source) {
    this.target = target;

    target.mTxtDummyDate = Utils.findRequiredViewAsType(source, R.id.txtDummyDate, "field 'mTxtDummyDate'", TextView.class);
    target.mLayoutTopic = Utils.findRequiredViewAsType(source, R.id.layoutTopic, "field 'mLayoutTopic'", LinearLayout.class);
    target.mEdtDescription = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtDescription'", EditText.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'mBtnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    CreateDiaryFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDummyDate = null;
    target.mLayoutTopic = null;
    target.mEdtDescription = null;
    target.mBtnAdd = null;
  }
}
