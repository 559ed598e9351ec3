/*
 * Connects a ProfileActivity's view fields and click handling to an inflated layout, and later
 * undoes that. The constructor looks up each view under source by resource id, casts it to the
 * field's type and assigns it straight into the activity's fields. For that to work, those fields
 * must be non-private and the layout must contain every id, or the lookup throws. Four views
 * forward their clicks to the activity's single onClick: the profile image, the date-of-birth
 * text, the update button and the change-password text. unbind reverses all of this once, nulling
 * the fields and detaching those four listeners.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private ProfileActivity target;

  /**
   * The four click views are kept here because unbind must remove their listeners; only the first
   * two of them also have activity fields.
   */
  private View viewImageProfile;

  private View viewTxtDob;

  private View viewBtnUpdate;

  private View viewChangePassword;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.imageView1, "field 'mImageProfile' and method 'onClick'");
    target.mImageProfile = Utils.castView(view, R.id.imageView1, "field 'mImageProfile'", CircleImageView.class);
    viewImageProfile = view;
    // Butter Knife's debouncing listener drops clicks that arrive before a re-enable step it posts
    // to the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click view calls the same onClick with itself, so the activity tells them
        // apart by view id.
        target.onClick(p0);
      }
    });
    target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayoutEmail'", RelativeLayout.class);
    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'mLayoutAddress'", RelativeLayout.class);
    target.mLayoutLicense = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'mLayoutLicense'", RelativeLayout.class);
    target.mLayoutDob = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'mLayoutDob'", RelativeLayout.class);
    target.mLayoutLicanseRenewable = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'mLayoutLicanseRenewable'", RelativeLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'mEdtName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'mEdtEmail'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'mEdtAddress'", EditText.class);
    target.mEdtLicense = Utils.findRequiredViewAsType(source, R.id.editText4, "field 'mEdtLicense'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView6, "field 'mTxtDob' and method 'onClick'");
    target.mTxtDob = Utils.castView(view, R.id.textView6, "field 'mTxtDob'", TextView.class);
    viewTxtDob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.textview5, "field 'mTxtPhone'", TextView.class);
    target.mTxtLicennceRenew = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'mTxtLicennceRenew'", TextView.class);
    // The update button is bound for clicks only, so the activity gets no field for it; the
    // change-password text below is handled the same way.
    view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onClick'");
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textchangePassword, "method 'onClick'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws here rather than failing on the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.mImageProfile = null;
    target.mLayoutEmail = null;
    target.mLayoutAddress = null;
    target.mLayoutLicense = null;
    target.mLayoutDob = null;
    target.mLayoutLicanseRenewable = null;
    target.mActionBarToolbar = null;
    target.mEdtName = null;
    target.mEdtEmail = null;
    target.mEdtAddress = null;
    target.mEdtLicense = null;
    target.mTxtDob = null;
    target.mTxtPhone = null;
    target.mTxtLicennceRenew = null;

    // Detaching the listeners drops each view's reference to its anonymous listener, which holds
    // the activity.
    viewImageProfile.setOnClickListener(null);
    viewImageProfile = null;
    viewTxtDob.setOnClickListener(null);
    viewTxtDob = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
  }
}
