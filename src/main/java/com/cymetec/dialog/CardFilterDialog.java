/*
 * Offers a full-screen choice of card filter (all, pending or processed) using the codes defined
 * in AppUtils. The constructor takes the current code and a CardFilterListener. onCreateView marks
 * the current option by giving it a light grey background. A tap sends the chosen code to the
 * listener and closes the dialog. The code and the context are set again after recreation.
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
import com.cymetec.utils.AppUtils;

public class CardFilterDialog extends DialogFragment {
    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_pending)
    TextView txtPending;
    @BindView(R.id.txt_processed)
    TextView txtProcessed;

    private Context context;
    private CardFilterListener listener;
    /**
     * Holds one of AppUtils.FILTER_ALL, FILTER_PENDING or FILTER_PROCESSED; any other value marks
     * no option.
     */
    private int filterType;

    public CardFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public CardFilterDialog(Context context, int filterType, CardFilterListener listener) {
        this.context = context;
        this.listener = listener;
        this.filterType = filterType;
    }

    /**
     * Highlights with a background instead of a checked state because the options are TextViews.
     * It needs context and the bound views, so it runs after bind.
     */
    private void selectFilter() {
        TextView txtSelected = null;

        switch (filterType) {
            case AppUtils.FILTER_ALL:
                txtSelected = txtAll;
                break;
            case AppUtils.FILTER_PENDING:
                txtSelected = txtPending;
                break;
            case AppUtils.FILTER_PROCESSED:
                txtSelected = txtProcessed;
                break;
        }

        if (txtSelected != null) {
            txtSelected.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            filterType = savedInstanceState.getInt("filterType", filterType);
            // The context is refetched because selectFilter needs it to load the highlight
            // drawable; the listener is not restored, so onClick then only dismisses.
            context = getContext();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("filterType", filterType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_filter, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        selectFilter();

        return view;
    }

    /**
     * Each option sends its AppUtils code and closes the dialog, even when that code is the
     * current filter.
     */
    @OnClick({R.id.txt_all, R.id.txt_pending, R.id.txt_processed})
    public void onClick(View view) {
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.txt_all:
                listener.onFilterSelected(AppUtils.FILTER_ALL);
                getDialog().dismiss();
                break;
            case R.id.txt_pending:
                listener.onFilterSelected(AppUtils.FILTER_PENDING);
                getDialog().dismiss();
                break;
            case R.id.txt_processed:
                listener.onFilterSelected(AppUtils.FILTER_PROCESSED);
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Receives one of the AppUtils FILTER codes handled in onClick.
     */
    public interface CardFilterListener {
        void onFilterSelected(int filter);
    }
}
