package com.cymetec.Fragment;

import android.view.View;

import com.cymetec.R;

/**
 * NewNoticeFragment under its own tag. Its binding leaves out the driver and boarder boxes, which
 * the shared layout still has and NewNoticeFragment still sets up, so they are looked up here.
 */
public class NewNoticeFragmentCoordinator extends NewNoticeFragment {

    /**
     * The tag under which this variant is added and looked up.
     */
    public static String fragmentTag = "NewNoticeFragmentCoordinator";

    @Override
    protected void bindViews(View view) {
        // super runs first, so these three lookups follow the inherited binding and fill what it
        // leaves out.
        super.bindViews(view);
        mCheckDriver = view.findViewById(R.id.chkDriver);
        mcheckBoarders = view.findViewById(R.id.chkBoarders);
        layoutDriverBoarders = view.findViewById(R.id.layoutDriverBoarders);
    }
}
