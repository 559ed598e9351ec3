// Pending twin: the real class is not in the build yet.
package com.cymetec.Fragment;

public class AllTeacherTimeTableFragment extends base.ui.fragment.BaseFragment {
    public static String TAG = "AllTeacherTimeTableFragment";
}
