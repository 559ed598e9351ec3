// Pending twin: the real class is not in the build yet.
package com.cymetec.Fragment;

public class PreviousNoticeFragment extends base.ui.fragment.BaseFragment {
}
