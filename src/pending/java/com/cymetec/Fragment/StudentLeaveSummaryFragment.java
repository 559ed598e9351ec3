// Pending twin: the real class is not in the build yet.
package com.cymetec.Fragment;

public class StudentLeaveSummaryFragment extends base.ui.fragment.BaseFragment {
}
