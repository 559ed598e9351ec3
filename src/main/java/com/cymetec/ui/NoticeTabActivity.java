package com.cymetec.ui;

/**
 * The admin's notices (and a class's, from the timetable): the same tabs and new-notice action as
 * NoticeDashboardTabActivity; the class extras it is sent go on to the new notice.
 */
public class NoticeTabActivity extends NoticeDashboardTabActivity {
}
