/*
 * Asks the user to pick the kind of card to issue, appreciation or warning, and reports it as a
 * one-letter code. The constructor takes a CardIssueListener. onCreateView only inflates the
 * layout and makes the window full-screen. A tap sends "A" or "W" to the listener when one is set
 * and closes the dialog either way. No state is saved, so a recreated instance has no listener and
 * its taps only close it.
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymetec.R;

public class CardIssueDialog extends DialogFragment {
    @BindView(R.id.txt_appreciation_cards)
    TextView txtAppreciationCard;
    @BindView(R.id.txt_warning_cards)
    TextView txtWarningCards;

    private Context context;
    private CardIssueListener listener;

    public CardIssueDialog() {
    }

    @SuppressLint("ValidFragment")
    public CardIssueDialog(Context context, CardIssueListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_issue, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * The null check is inline here, unlike the filter dialogs, so the dialog closes after a tap
     * whether or not a listener is set.
     */
    @OnClick({R.id.txt_appreciation_cards, R.id.txt_warning_cards})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_appreciation_cards:
                if (listener != null) listener.onCardTypeSelected("A");
                getDialog().dismiss();
                break;
            case R.id.txt_warning_cards:
                if (listener != null) listener.onCardTypeSelected("W");
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Receives "A" for appreciation or "W" for warning, the only two values onClick sends.
     */
    public interface CardIssueListener {
        void onCardTypeSelected(String cardType);
    }
}
