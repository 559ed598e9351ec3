/*
 * Ties the card issue dialog's two options to its fields and sends their clicks to its onClick.
 * The constructor looks up, casts and adds a listener to each option, keeping each view so unbind
 * can later clear its field and listener.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class CardIssueDialog_ViewBinding implements Unbinder {
  private CardIssueDialog target;

  private View txtAppreciationCardView;

  private View txtWarningCardsView;

  /**
   * A missing id or a view that is not a TextView throws at once, with the quoted text naming the
   * field.
   */
  public CardIssueDialog_ViewBinding(CardIssueDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'txtAppreciationCard' and method 'onClick'");
    target.txtAppreciationCard = Utils.castView(view, R.id.txt_appreciation_cards, "field 'txtAppreciationCard'", TextView.class);
    txtAppreciationCardView = view;
    // Debouncing drops rapid repeat taps, so a double tap sends one card type rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'txtWarningCards' and method 'onClick'");
    target.txtWarningCards = Utils.castView(view, R.id.txt_warning_cards, "field 'txtWarningCards'", TextView.class);
    txtWarningCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. Removing the listeners keeps the options
   * from calling into the dialog after unbind.
   */
  @Override
  public void unbind() {
    CardIssueDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAppreciationCard = null;
    target.txtWarningCards = null;

    txtAppreciationCardView.setOnClickListener(null);
    txtAppreciationCardView = null;
    txtWarningCardsView.setOnClickListener(null);
    txtWarningCardsView = null;
  }
}
