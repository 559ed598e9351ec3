/*
 * Hosts one of several screens chosen at launch: the intent's frag_tag extra selects a fragment
 * class, and onCreate sets the action-bar title for it, copies chosen intent extras into its
 * arguments and adds it to contentFrame in a single transaction. Each branch first looks the
 * fragment up by tag so that a copy the FragmentManager already holds is reused. The commit at the
 * end is skipped when that lookup succeeds or when no branch matched. The up button closes the
 * activity.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cymetec.Fragment.AdminContactFragment;
import com.cymetec.Fragment.AllTeacherTimeTableFragment;
import com.cymetec.Fragment.AttendanceReportFragment;
import com.cymetec.Fragment.CreateDiaryFragment;
import com.cymetec.Fragment.NewHomeworkFragment;
import com.cymetec.Fragment.NewNoticeFragment;
import com.cymetec.Fragment.NewNoticeFragmentCoordinator;
import com.cymetec.Fragment.NewWarningCardFragment;
import com.cymetec.Fragment.PreviousHomeworkFragment;
import com.cymetec.Fragment.PreviousNoticeFragment;
import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.Fragment.StudentAttendanceCalendarFargment;
import com.cymetec.Fragment.StudentLeaveSummaryFragment;
import com.cymetec.Fragment.TeacherLeaveSummaryFragment;
import com.cymetec.R;
import com.cymetec.utils.AppUtils;

import base.ui.activity.BaseActivity;

public class FragmentHolderActivity extends BaseActivity {

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The toolbar becomes the support action bar first because every branch below writes its
        // title through getSupportActionBar().
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }
        // These per-screen locals and the shared fragment variable are each assigned inside a
        // single branch. transaction stays null unless a branch matches, and the check before the
        // commit relies on that.
        Fragment previousNoticeFragment;
        Fragment allTeacherTimeTableFragment;
        Fragment newHomeworkFragment;
        Fragment newNoticeFragment;
        Fragment newNoticeFragmentCoordinator;

        // fragmentArgs is filled only by the AttendanceReport and homework-history branches. The
        // other branches build a fresh data bundle, pass the intent extras directly, or pass
        // nothing.
        Bundle fragmentArgs = new Bundle();
        Bundle data;
        FragmentTransaction transaction = null;

        // Without extras the method ends here and contentFrame stays empty.
        if (getIntent().getExtras() != null) {
            // The frag_tag extra must be present whenever extras exist, since equalsIgnoreCase is
            // called on it. Matching ignores case, so "attendancereport" selects the same branch
            // as "AttendanceReport".
            String fragmentTag = getIntent().getExtras().getString("mountcarmel.intent.extra.frag_tag");
            // PARENT_ID is read for every branch, but only the PreviousNoticeFragment branch
            // forwards it.
            String parentId = getIntent().getExtras().getString("mountcarmel.intent.extra.PARENT_ID");
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment;
            // A hit here means the manager already holds the fragment, for instance one restored
            // when the activity is recreated. A null result means a new instance is built.
            if (fragmentTag.equalsIgnoreCase("AttendanceReport")) {
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new AttendanceReportFragment();
                }

                // With a name extra of "4B" the title reads "Attendance - 4B"; otherwise the fixed
                // word is passed through AppUtils.capitalize.
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.name")) {
                    getSupportActionBar().setTitle("Attendance - " + getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.capitalize("Attendance"));
                }
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, "AttendanceReport");
                // Bundle.getInt returns 0 when STUDENT_ID is absent, so the fragment then receives
                // student id 0 rather than no key.
                fragmentArgs.putInt("mountcarmel.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("mountcarmel.intent.extra.STUDENT_ID"));
                fragmentArgs.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));
                fragment.setArguments(fragmentArgs);
            } else if (fragmentTag.equalsIgnoreCase(PreviousHomeworkFragment.TAG)) {
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new PreviousHomeworkFragment();
                }
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.name")) {
                    getSupportActionBar().setTitle("Homework - " + getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.capitalize("Homework"));
                }
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, PreviousHomeworkFragment.TAG);
                fragmentArgs.putInt("mountcarmel.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("mountcarmel.intent.extra.STUDENT_ID"));
                fragmentArgs.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));
                fragment.setArguments(fragmentArgs);
            } else if (fragmentTag.equalsIgnoreCase("PreviousNoticeFragment")) {
                // Only PARENT_ID reaches this fragment, and it is null when the intent carries no
                // such extra, since getString returns null for a missing key.
                previousNoticeFragment = fragmentManager.findFragmentByTag(fragmentTag);
                data = new Bundle();
                if (previousNoticeFragment == null) {
                    previousNoticeFragment = new PreviousNoticeFragment();
                }
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.name")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.capitalize("Notice"));
                }
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, previousNoticeFragment, "PreviousNoticeFragment");
                data.putString("mountcarmel.intent.extra.PARENT_ID", parentId);
                previousNoticeFragment.setArguments(data);
            } else if (fragmentTag.equalsIgnoreCase(AllTeacherTimeTableFragment.TAG)) {
                // This branch expects CLASS_ID as a numeric string, unlike the notice branches,
                // which read it with getInt. "12" becomes 12, while a missing or non-numeric value
                // makes Integer.parseInt throw and stops onCreate.
                allTeacherTimeTableFragment = fragmentManager.findFragmentByTag(fragmentTag);
                data = new Bundle();
                if (allTeacherTimeTableFragment == null) {
                    allTeacherTimeTableFragment = new AllTeacherTimeTableFragment();
                }
                getSupportActionBar().setTitle(AppUtils.capitalize("Timetable"));
                data.putInt("mountcarmel.intent.extra.CLASS_ID", Integer.parseInt(getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_ID")));
                // USER_TYPE is fixed to "parent" here whatever the caller sent.
                data.putString("mountcarmel.intent.extra.USER_TYPE", "parent");
                allTeacherTimeTableFragment.setArguments(data);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, allTeacherTimeTableFragment, AllTeacherTimeTableFragment.TAG);
            } else if (fragmentTag.equalsIgnoreCase(NewNoticeFragment.fragmentTag)) {
                newNoticeFragment = fragmentManager.findFragmentByTag(fragmentTag);
                data = new Bundle();
                if (newNoticeFragment == null) {
                    newNoticeFragment = new NewNoticeFragment();
                }
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.capitalize("Notices"));
                }
                // Missing CLASS_ID or TEACHER_CLASS_ID extras arrive as 0 through getInt, and DATE
                // is always set true for this fragment.
                data.putInt("mountcarmel.intent.extra.CLASS_ID", getIntent().getExtras().getInt("mountcarmel.intent.extra.CLASS_ID"));
                data.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID"));
                data.putBoolean("mountcarmel.intent.extra.DATE", true);
                // is_admin and TEACHER_ID are copied only when present, so an absent extra stays
                // absent in the arguments instead of becoming getBoolean's false default.
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.is_admin")) {
                    data.putBoolean("mountcarmel.intent.extra.is_admin", getIntent().getExtras().getBoolean("mountcarmel.intent.extra.is_admin"));
                }
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.TEACHER_ID")) {
                    data.putString("mountcarmel.intent.extra.TEACHER_ID", getIntent().getExtras().getString("mountcarmel.intent.extra.TEACHER_ID"));
                }
                newNoticeFragment.setArguments(data);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, newNoticeFragment, NewNoticeFragment.fragmentTag);
            } else if (fragmentTag.equalsIgnoreCase("CreateDiaryFragment")) {
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new CreateDiaryFragment();
                }
                // CLASS_NAME is not checked here; when it is absent, string concatenation yields
                // the title "Planner - null".
                getSupportActionBar().setTitle("Planner - " + getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME"));
                // The whole intent extras bundle becomes the arguments, so every extra the caller
                // sent, frag_tag included, is visible to the diary fragment.
                fragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, "CreateDiaryFragment");
            } else if (fragmentTag.equalsIgnoreCase("AdminNoteFragment")) {
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new AdminContactFragment();
                }
                // AdminContactFragment receives no arguments.
                getSupportActionBar().setTitle("Admin Note");
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, "AdminNoteFragment");
            } else if (fragmentTag.equalsIgnoreCase("StudentLeaveFragment")) {
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new StudentLeaveSummaryFragment();
                }
                getSupportActionBar().setTitle("Student Leaves");
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, "StudentLeaveFragment");
            } else if (fragmentTag.equalsIgnoreCase("TeacherLeaveFragment")) {
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new TeacherLeaveSummaryFragment();
                }
                getSupportActionBar().setTitle("Teacher Leaves");
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, "TeacherLeaveFragment");
            } else if (fragmentTag.equalsIgnoreCase(NewHomeworkFragment.FRAGMENT_TAG)) {
                newHomeworkFragment = fragmentManager.findFragmentByTag(fragmentTag);
                data = new Bundle();
                if (newHomeworkFragment == null) {
                    newHomeworkFragment = new NewHomeworkFragment();
                }
                // Unlike the notice branches there is no fallback title, so without CLASS_NAME the
                // action bar keeps whatever title it already had.
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Work - " + getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME"));
                }
                // Only TEACHER_CLASS_ID and DATE are forwarded; CLASS_ID is not passed to this
                // fragment.
                data.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID"));
                data.putBoolean("mountcarmel.intent.extra.DATE", true);
                newHomeworkFragment.setArguments(data);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, newHomeworkFragment, NewHomeworkFragment.FRAGMENT_TAG);
            } else if (fragmentTag.equalsIgnoreCase(NewNoticeFragmentCoordinator.fragmentTag)) {
                newNoticeFragmentCoordinator = fragmentManager.findFragmentByTag(fragmentTag);
                data = new Bundle();
                if (newNoticeFragmentCoordinator == null) {
                    newNoticeFragmentCoordinator = new NewNoticeFragmentCoordinator();
                }
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.capitalize("Notice"));
                }
                data.putInt("mountcarmel.intent.extra.CLASS_ID", getIntent().getExtras().getInt("mountcarmel.intent.extra.CLASS_ID"));
                data.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID"));
                data.putBoolean("mountcarmel.intent.extra.DATE", true);
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.is_admin")) {
                    data.putBoolean("mountcarmel.intent.extra.is_admin", getIntent().getExtras().getBoolean("mountcarmel.intent.extra.is_admin"));
                }
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.TEACHER_ID")) {
                    data.putString("mountcarmel.intent.extra.TEACHER_ID", getIntent().getExtras().getString("mountcarmel.intent.extra.TEACHER_ID"));
                }
                newNoticeFragmentCoordinator.setArguments(data);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, newNoticeFragmentCoordinator, NewNoticeFragmentCoordinator.fragmentTag);
            } else if (fragmentTag.equalsIgnoreCase(PreviousWarningCardFragment.TAG)) {
                // A card type of "W", in any case, gives "Warning Cards", and any other value
                // gives "Appreciation Cards". Without the card_type extra the title is left
                // unchanged.
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("mountcarmel.intent.extra.card_type")) {
                    String cardType = getIntent().getExtras().getString("mountcarmel.intent.extra.card_type");
                    if (cardType.equalsIgnoreCase("W")) {
                        getSupportActionBar().setTitle("Warning Cards");
                    } else {
                        getSupportActionBar().setTitle("Appreciation Cards");
                    }
                }
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new PreviousWarningCardFragment();
                }
                fragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, PreviousWarningCardFragment.TAG);
            } else if (fragmentTag.equalsIgnoreCase(NewWarningCardFragment.fragmentTag)) {
                // This branch always titles the screen "Warning Cards" and passes all extras
                // through.
                getSupportActionBar().setTitle("Warning Cards");
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new NewWarningCardFragment();
                }
                fragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, NewWarningCardFragment.fragmentTag);
            } else if (fragmentTag.equalsIgnoreCase(StudentAttendanceCalendarFargment.fragmentName)) {
                // The name extra, when present, is the whole title with no prefix.
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.name")) {
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle("Student Attendance");
                }
                fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new StudentAttendanceCalendarFargment();
                }
                fragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.contentFrame, fragment, StudentAttendanceCalendarFargment.fragmentName);
            }
            // unknown fragment tag, or the manager already holds the fragment: nothing to add
            if (transaction == null || fragmentManager.findFragmentByTag(fragmentTag) != null) {
                return;
            }
            // Without the commit nothing is placed in contentFrame.
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. It closes this activity rather
        // than navigating to a parent, and returning true marks the event handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }
}
