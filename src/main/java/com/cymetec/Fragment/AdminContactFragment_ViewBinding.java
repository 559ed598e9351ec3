/*
 * Connects AdminContactFragment to its inflated layout. The constructor looks up the two text
 * fields and the image container by id and fails if one is missing or of the wrong type. It also
 * puts debouncing click listeners on cancel, save and camera, each forwarding to the fragment's
 * onClick. The three clickable views are kept so that unbind can detach their listeners and clear
 * both the fragment's fields and its own references.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdminContactFragment_ViewBinding implements Unbinder {
  private AdminContactFragment target;

  private View viewCancel;

  private View viewSave;

  private View viewCamera;

  public AdminContactFragment_ViewBinding(final AdminContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change shows up at bind time.
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtDescription = Utils.findRequiredViewAsType(source, R.id.edtContent1, "field 'mEdtDescription'", EditText.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLayoutImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    viewCancel = view;
    // ButterKnife's debouncing listener drops a second click that comes straight after the first,
    // so one tap on Save starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Copies target to a local and nulls the field first, so a second call throws instead of
   * clearing the bindings twice.
   */
  @Override
  public void unbind() {
    AdminContactFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEdtTitle = null;
    target.mEdtDescription = null;
    target.mLayoutImage = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
  }
}
