/*
 * Connects ProfileActivityNew's fields to views found inside a source view, and sends clicks on
 * three card views to its onClick. The constructor looks up each required view by id and type and
 * assigns it to the matching field. The three clickable views are also kept in this object, so
 * unbind can detach their listeners. unbind clears every field and listener, and it can run only
 * once: it clears target first and throws if called again.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class ProfileActivityNew_ViewBinding implements Unbinder {
  private ProfileActivityNew target;

  /**
   * Kept only so unbind can remove the click listener after the target's fields have been nulled.
   */
  private View viewLayoutCards;

  private View viewLayoutWarningCard;

  private View viewLayoutAppreciationCards;

  /**
   * Each lookup fails with an exception naming the quoted field when the id is not in source or
   * the view has another type, so the layout must contain every id listed here.
   */
  public ProfileActivityNew_ViewBinding(final ProfileActivityNew target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first as a plain View, then cast for the field,
    // then given a listener.
    View view;
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'mImgHeader'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.mRecyclerViewSub = Utils.findRequiredViewAsType(source, R.id.recyclerSubDashboard, "field 'mRecyclerViewSub'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.txtAbsentCount = Utils.findRequiredViewAsType(source, R.id.txtAbsentCount, "field 'txtAbsentCount'", TextView.class);
    target.txtPresentCount = Utils.findRequiredViewAsType(source, R.id.txtPresentCount, "field 'txtPresentCount'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtPercentageCount = Utils.findRequiredViewAsType(source, R.id.txtPercentageCount, "field 'txtPercentageCount'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionNo, "field 'txtAdmissionNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutCards, "field 'layoutCards' and method 'onClick'");
    target.layoutCards = Utils.castView(view, R.id.layoutCards, "field 'layoutCards'", LinearLayout.class);
    viewLayoutCards = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the clicked view to the
    // target's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutWarningCard, "field 'layoutWarningCard' and method 'onClick'");
    target.layoutWarningCard = Utils.castView(view, R.id.layoutWarningCard, "field 'layoutWarningCard'", RelativeLayout.class);
    viewLayoutWarningCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is not clickable, so it is bound like the plain fields.
    target.layoutAttendance = Utils.findRequiredViewAsType(source, R.id.layoutAttendance, "field 'layoutAttendance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutAppreciationCards, "field 'layoutAppreciationCards' and method 'onClick'");
    target.layoutAppreciationCards = Utils.castView(view, R.id.layoutAppreciationCards, "field 'layoutAppreciationCards'", RelativeLayout.class);
    viewLayoutAppreciationCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.warningCardCount = Utils.findRequiredViewAsType(source, R.id.warningCardCount, "field 'warningCardCount'", TextView.class);
    target.appreciationCardsCount = Utils.findRequiredViewAsType(source, R.id.appreciationCardsCount, "field 'appreciationCardsCount'", TextView.class);
    // The field name differs from the layout id here (cardBoxes) and on the next line
    // (profileSubLayout).
    target.cardBox = Utils.findRequiredViewAsType(source, R.id.cardBoxes, "field 'cardBox'", CardView.class);
    target.mLayoutStudentDate = Utils.findRequiredViewAsType(source, R.id.profileSubLayout, "field 'mLayoutStudentDate'", LinearLayout.class);
    target.mLayoutSiblings = Utils.findRequiredViewAsType(source, R.id.layoutSiblings, "field 'mLayoutSiblings'", LinearLayout.class);
    target.txtSiblings = Utils.findRequiredViewAsType(source, R.id.txtSiblings, "field 'txtSiblings'", TextView.class);
    target.mTxtClassIncharge = Utils.findRequiredViewAsType(source, R.id.txtClassIncharge, "field 'mTxtClassIncharge'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileActivityNew target = this.target;
    // A second unbind throws, because this binding's target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of the released layout.
    target.mImgHeader = null;
    target.imgUser = null;
    target.mRecyclerViewSub = null;
    target.scrollView = null;
    target.txtAbsentCount = null;
    target.txtPresentCount = null;
    target.txtPresent = null;
    target.txtPercentageCount = null;
    target.txtClass = null;
    target.txtName = null;
    target.txtAdmissionNo = null;
    target.layoutCards = null;
    target.layoutWarningCard = null;
    target.layoutAttendance = null;
    target.layoutAppreciationCards = null;
    target.warningCardCount = null;
    target.appreciationCardsCount = null;
    target.cardBox = null;
    target.mLayoutStudentDate = null;
    target.mLayoutSiblings = null;
    target.txtSiblings = null;
    target.mTxtClassIncharge = null;

    // Listeners are removed through the stored views, because the target's fields were already
    // nulled above.
    viewLayoutCards.setOnClickListener(null);
    viewLayoutCards = null;
    viewLayoutWarningCard.setOnClickListener(null);
    viewLayoutWarningCard = null;
    viewLayoutAppreciationCards.setOnClickListener(null);
    viewLayoutAppreciationCards = null;
  }
}
