/*
 * Connects a syllabus row holder's six view fields to the views with matching ids in the row's
 * layout, and drops those references again on unbind. The constructor fills every field in one
 * pass. unbind may run only once, because a second call finds the target already null and throws.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class SyllabusCoveredNextScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SyllabusCoveredNextScreenAdapter.ViewHolder target;

  /**
   * Each lookup searches source for the id and casts the view to the given type. The quoted field
   * name only labels the error raised when a required view is absent.
   */
  public SyllabusCoveredNextScreenAdapter$ViewHolder_ViewBinding(SyllabusCoveredNextScreenAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txt_syllabus_details, "field 'name'", TextView.class);
    target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txt_Time, "field 'mTxtDate'", TextView.class);
    target.mSwitchCheck = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'mSwitchCheck'", SwitchCompat.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImg'", ImageView.class);
    target.txtClassesTaken = Utils.findRequiredViewAsType(source, R.id.txt_classes_taken, "field 'txtClassesTaken'", TextView.class);
  }

  @Override
  public void unbind() {
    SyllabusCoveredNextScreenAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mTxtMain = null;
    target.mTxtDate = null;
    target.mSwitchCheck = null;
    target.mImg = null;
    target.txtClassesTaken = null;
  }
}
