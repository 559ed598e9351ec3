/*
 * Shows a plain text description passed in the fragment arguments; if the arguments or the
 * description key are missing, the TextView keeps whatever text the layout gives it.
 */
package com.cymetec.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.cymetec.R;

public class DescriptionFragment extends BaseFragment {
    @BindView(R.id.textNoRecord)
     TextView mTxtTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_description, container, false);
        // The view is looked up directly, so the field is set here whether or not a binding ran.
        mTxtTitle = (TextView) view.findViewById(R.id.textNoRecord);

        if (getArguments() != null && getArguments().containsKey("mountcarmel.intent.extra.DESCRIPTION")) {
            mTxtTitle.setText(getArguments().getString("mountcarmel.intent.extra.DESCRIPTION"));
        }
        return view;
    }

}
