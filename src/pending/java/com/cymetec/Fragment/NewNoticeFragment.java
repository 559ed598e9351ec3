// Pending twin: the real class is not in the build yet.
package com.cymetec.Fragment;

public class NewNoticeFragment extends base.ui.fragment.BaseFragment {
    public static String fragmentTag = "newNotice";
}
