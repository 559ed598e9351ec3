/*
 * Connects DashboardActivityUna to its layout. The constructor looks up each required view by id
 * under source and stores it in the matching activity field. It then gives every clickable view
 * one debounced listener that forwards to the activity's onClick. unbind reverses this by nulling
 * the same fields, removing the listeners and dropping the target, so it may run only once per
 * binding. Every lookup is required, so the layout must already be in place under source when the
 * constructor runs.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

/**
 * ButterKnife view binding for {@link DashboardActivityUna}: its @BindView fields and the views whose
 * clicks go to onClick (the ids of its switch).
 */
public class DashboardActivityUna_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the binding as already cleared.
   */
  private DashboardActivityUna target;

  /**
   * Kept so unbind can detach exactly the listeners set here. It holds nine views, two of which
   * are found by id alone and have no field.
   */
  private View[] clickViews;

  /**
   * source is the root searched for every id; target receives the views and the click callbacks.
   */
  public DashboardActivityUna_ViewBinding(final DashboardActivityUna target, View source) {
    this.target = target;

    // Each lookup casts to the given type. The quoted text names the field in the error the
    // library raises when the id is missing or the view has another type.
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.mActionBarToolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.cardDasboard = Utils.findRequiredViewAsType(source, R.id.cardDasboard, "field 'cardDasboard'", CardView.class);
    // The field and id names differ here: the field is mLayoutCards, the id is layoutCards. The id
    // is what must exist in the layout.
    target.mLayoutCards = Utils.findRequiredViewAsType(source, R.id.layoutCards, "field 'mLayoutCards'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSub = Utils.findRequiredViewAsType(source, R.id.recyclerViewSub, "field 'mRecyclerViewSub'", RecyclerView.class);
    target.mRecyclerMainModule = Utils.findRequiredViewAsType(source, R.id.recyclerMainModule, "field 'mRecyclerMainModule'", RecyclerView.class);
    // The field name mImmgCategory does not match the id imgCategory. Renaming either side
    // requires changing this line as well.
    target.mImmgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'mImmgCategory'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'mTxtCount'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    // The id is the lower-case txtcards, unlike the field mTxtCards.
    target.mTxtCards = Utils.findRequiredViewAsType(source, R.id.txtcards, "field 'mTxtCards'", TextView.class);
    target.mImgStudent = Utils.findRequiredViewAsType(source, R.id.imgStudent, "field 'mImgStudent'", CircleImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    // bottomLinkbar also appears in the click array below. Like the other clickable fields, it
    // must be bound before that array is built.
    target.bottomLinkbar = Utils.findRequiredViewAsType(source, R.id.bottomLinkBar, "field 'bottomLinkbar'", RelativeLayout.class);
    target.mLayoutAnnouncements = Utils.findRequiredViewAsType(source, R.id.layoutAnnouncements, "field 'mLayoutAnnouncements'", RelativeLayout.class);
    target.txtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'txtAdmissionCode'", TextView.class);
    target.txtClassSection = Utils.findRequiredViewAsType(source, R.id.txtClassSection, "field 'txtClassSection'", TextView.class);
    target.recyclerAnalysis = Utils.findRequiredViewAsType(source, R.id.recyclerAnalysis, "field 'recyclerAnalysis'", RecyclerView.class);
    target.recyclerGenerals = Utils.findRequiredViewAsType(source, R.id.recyclerGenerals, "field 'recyclerGenerals'", RecyclerView.class);
    target.recyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCards, "field 'recyclerCards'", RecyclerView.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.btnMessages = Utils.findRequiredViewAsType(source, R.id.btnMessages, "field 'btnMessages'", Button.class);
    target.layoutMessages = Utils.findRequiredViewAsType(source, R.id.layoutMessages, "field 'layoutMessages'", RelativeLayout.class);
    target.layoutChatAdmin = Utils.findRequiredViewAsType(source, R.id.layoutChatAdmin, "field 'layoutChatAdmin'", RelativeLayout.class);
    target.txtCountMessage = Utils.findRequiredViewAsType(source, R.id.txtCountMessage, "field 'txtCountMessage'", TextView.class);
    target.txtAnnouncementsCount = Utils.findRequiredViewAsType(source, R.id.txtAnnouncementsCount, "field 'txtAnnouncementsCount'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtCountWc = Utils.findRequiredViewAsType(source, R.id.txtCountWc, "field 'txtCountWc'", TextView.class);
    target.btnWarningCards = Utils.findRequiredViewAsType(source, R.id.btnWarningCards, "field 'btnWarningCards'", Button.class);
    target.layoutWarningCards = Utils.findRequiredViewAsType(source, R.id.layoutWarningCards, "field 'layoutWarningCards'", LinearLayout.class);
    target.layoutPresentWarningCard = Utils.findRequiredViewAsType(source, R.id.layoutPresentWarningCard, "field 'layoutPresentWarningCard'", RelativeLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.layoutPager = Utils.findRequiredViewAsType(source, R.id.layoutPager, "field 'layoutPager'", RelativeLayout.class);
    target.txtChatCount = Utils.findRequiredViewAsType(source, R.id.txtChatCount, "field 'txtChatCount'", TextView.class);
    target.txtNotificationsCount = Utils.findRequiredViewAsType(source, R.id.txtNotificationsCount, "field 'txtNotificationsCount'", TextView.class);
    target.layoutWc = Utils.findRequiredViewAsType(source, R.id.layoutWc, "field 'layoutWc'", RelativeLayout.class);
    target.layoutStudentProfile = Utils.findRequiredViewAsType(source, R.id.layoutStudentProfile, "field 'layoutStudentProfile'", RelativeLayout.class);
    target.txtMainModule = Utils.findRequiredViewAsType(source, R.id.txtMainModule, "field 'txtMainModule'", TextView.class);
    target.txtDailyAnalysis = Utils.findRequiredViewAsType(source, R.id.txtDailyAnalysis, "field 'txtDailyAnalysis'", TextView.class);
    target.txtGenerals = Utils.findRequiredViewAsType(source, R.id.txtGenerals, "field 'txtGenerals'", TextView.class);
    // These three views are bound as plain View with no cast. All fields are set before the click
    // array, which reads seven of them.
    target.viewGenerals = Utils.findRequiredView(source, R.id.viewGenerals, "field 'viewGenerals'");
    target.viewCards = Utils.findRequiredView(source, R.id.viewCards, "field 'viewCards'");
    target.viewAnalysis = Utils.findRequiredView(source, R.id.viewAnalysis, "field 'viewAnalysis'");
    // The views whose clicks go to onClick (the ids of its switch).
    clickViews = new View[]{
        target.cardDasboard,
        target.layoutStudentProfile,
        target.mLayoutAnnouncements,
        target.btnWarningCards,
        Utils.findRequiredView(source, R.id.layoutWarningCard, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.layoutNotifications, "method 'onClick'"),
        target.btnMessages,
        target.layoutChatAdmin,
        target.bottomLinkbar};
    // Each clickable view gets its own DebouncingOnClickListener. The library shares one debounce
    // flag among all such listeners, so near-simultaneous taps on two of these views deliver only
    // the first.
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the tapped view. onClick has to tell the nine views apart by id.
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Must be called once the views are no longer used, so the activity's fields stop holding them.
   */
  @Override
  public void unbind() {
    DashboardActivityUna target = this.target;
    // A second unbind throws here instead of clearing fields on a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer references the activity.
    this.target = null;

    // Nulls the same fields the constructor set, in the same order. A new @BindView field needs a
    // line here as well as in the constructor.
    target.mActionBarToolbar = null;
    target.cardDasboard = null;
    target.mLayoutCards = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSub = null;
    target.mRecyclerMainModule = null;
    target.mImmgCategory = null;
    target.mTxtName = null;
    target.mTxtCount = null;
    target.mTxtTitle = null;
    target.txtStudentName = null;
    target.mTxtCards = null;
    target.mImgStudent = null;
    target.edtSearch = null;
    target.bottomLinkbar = null;
    target.mLayoutAnnouncements = null;
    target.txtAdmissionCode = null;
    target.txtClassSection = null;
    target.recyclerAnalysis = null;
    target.recyclerGenerals = null;
    target.recyclerCards = null;
    target.layoutButtons = null;
    target.btnMessages = null;
    target.layoutMessages = null;
    target.layoutChatAdmin = null;
    target.txtCountMessage = null;
    target.txtAnnouncementsCount = null;
    target.txtPresent = null;
    target.txtCountWc = null;
    target.btnWarningCards = null;
    target.layoutWarningCards = null;
    target.layoutPresentWarningCard = null;
    target.vpPager = null;
    target.layoutPager = null;
    target.txtChatCount = null;
    target.txtNotificationsCount = null;
    target.layoutWc = null;
    target.layoutStudentProfile = null;
    target.txtMainModule = null;
    target.txtDailyAnalysis = null;
    target.txtGenerals = null;
    target.viewGenerals = null;
    target.viewCards = null;
    target.viewAnalysis = null;

    // Removes the listeners, because each one captured target and would otherwise keep the
    // activity reachable from its view.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Dropping the array releases the views held only by this binding.
    clickViews = null;
  }
}
