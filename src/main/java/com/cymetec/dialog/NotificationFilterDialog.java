/*
 * Lets the user pick a notification filter from three options and reports the choice to the
 * caller's listener: -1 all, 0 unread, 1 read. The current filter is marked by giving its option a
 * light gray background, not by a checked state. Unlike the leave filter, this dialog saves the
 * selected filter with its instance state and restores it in onCreate. The listener is still lost
 * on recreation, so a rebuilt dialog only closes on a tap.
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

public class NotificationFilterDialog extends DialogFragment {

    private Context context;
    private OnFilterSelectedListener listener;
    /**
     * Expected to be -1, 0 or 1; any other value highlights no option.
     */
    private int selectedFilter;

    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_read)
    TextView txtRead;
    @BindView(R.id.txt_unread)
    TextView txtUnread;

    public NotificationFilterDialog() {
        // Required empty public constructor
    }

    /**
     * Only the filter is saved with the instance state, so a recreated dialog has a null listener.
     */
    @SuppressLint("ValidFragment")
    public NotificationFilterDialog(Context context, int selectedFilter, OnFilterSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedFilter = selectedFilter;
    }

    /**
     * Only the matching option gets the gray background; the others keep the layout's background.
     * For example, 0 marks the unread option.
     */
    private void selectCurrentFilter() {
        switch (selectedFilter) {
            case -1:
                txtAll.setBackground(AppUtils.getDrawableCompat(context, R.color.light_gray));
                break;
            case 0:
                txtUnread.setBackground(AppUtils.getDrawableCompat(context, R.color.light_gray));
                break;
            case 1:
                txtRead.setBackground(AppUtils.getDrawableCompat(context, R.color.light_gray));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The constructor's value is the fallback default; context is taken again, because the
            // constructor field is lost on recreation and selectCurrentFilter needs it.
            selectedFilter = savedInstanceState.getInt("selectedFilter", selectedFilter);
            context = getContext();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the filter so onCreate can restore it if the dialog is rebuilt.
        outState.putInt("selectedFilter", selectedFilter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notification_filter, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs after binding, because it uses the bound views.
        selectCurrentFilter();
        return view;
    }

    @OnClick
    public void onClick(View v) {
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        // The ids differ from the layout order: read reports 1 and unread reports 0, matching
        // selectCurrentFilter. The listener is called before the dialog closes.
        switch (v.getId()) {
            case R.id.txt_all:
                listener.onFilterSelected(-1);
                getDialog().dismiss();
                break;
            case R.id.txt_read:
                listener.onFilterSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txt_unread:
                listener.onFilterSelected(0);
                getDialog().dismiss();
                break;
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int filterId);
    }
}
