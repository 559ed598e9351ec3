/*
 * Rebuilds its arguments before the parent class makes the view, so HomeworkNoticeFragment lists
 * the notices of one student.
 */
package com.cymetec.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The notices of one student (PARENT_ID), paged as HomeworkNoticeFragment pages them.
 */
public class PreviousNoticeFragment extends HomeworkNoticeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The PARENT_ID argument must be present.
        String parentId = getArguments().getString("mountcarmel.intent.extra.PARENT_ID");
        Bundle args = new Bundle();
        args.putString("mountcarmel.intent.extra.PARENT_ID", parentId);
        args.putString("extra_activity_from", "Notice");
        args.putString("mountcarmel.intent.extra.CALL_FROM", "ALL");
        // The same id is reused as the student id, so it must be digits or parseInt throws.
        args.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(parentId));
        // Replaces the earlier arguments with just these four keys.
        setArguments(args);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
