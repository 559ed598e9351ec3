/*
 * Exercises the notice screens for parents, teachers and admins under Robolectric, along with the
 * notice form hosted in FragmentHolderActivity. Replies come from JSON files in the inherited data
 * folder, which several tests rewrite before acting. Requests are read back from the inherited
 * service's received list. ButterKnife's debounced click listeners share one static switch, so
 * armClicks resets it before each test and click idles the main looper before each press. The
 * paging helpers write a two-entry reply file and count retries of the refused chunk, while
 * newNotice and confirm set up and submit the teacher's form for most form tests.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cymetec.AppRunner;
import com.cymetec.Fragment.HomeworkNoticeFragment;
import com.cymetec.Fragment.MyNoticeListFragment;
import com.cymetec.Fragment.NewNoticeFragment;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.model.LocalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends SampleDataTest {

    @Before
    public void armClicks() throws Exception {
        // ButterKnife takes one click a frame; a frame that ended with the last test never re-armed it.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks once the main looper has run, as ButterKnife's click listeners take one click a frame. */
    static void click(View view) {
        // Idling first runs any work already posted to the main thread, such as a listener's
        // re-arm.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Looks for the text anywhere in the screen's decor view. On timeout the AssertionError is
     * replaced by one listing every text then shown, so a failed wait says what was on screen.
     */
    static void waitForText(Activity screen, String text) {
        try {
            AppRunner.waitFor(() -> AppRunner.texts(screen.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + AppRunner.texts(screen.getWindow().getDecorView()));
        }
    }

    @Test
    public void parentReadsTheChildsNoticesAndOpensOne() {
        // The parent's Announcements tile must open ParentHomeworkNoticeActivity. Its GetNotices
        // request carries student id 101 as a number, not a string.
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        assertTrue(AppRunner.tap(dashboard, "Announcements"));
        Activity notices = AppRunner.follow(dashboard);
        assertTrue(notices instanceof ParentHomeworkNoticeActivity);
        waitForText(notices, "Sports day");
        assertTrue(AppRunner.awaitReceived(service, "GetNotices").contains("\"StudentId\":101"));

        assertTrue(AppRunner.texts(notices.getWindow().getDecorView()).contains("Library books"));

        // Opening a notice loads its body and its comments, and the comment request must name the
        // notice by Id 301.
        assertTrue(AppRunner.tap(notices, "Sports day"));
        Activity details = AppRunner.follow(notices);
        assertTrue(details instanceof ViewDetailsActivity);
        waitForText(details, "Please bring the forms.");
        assertTrue(AppRunner.texts(details.getWindow().getDecorView()).contains("Sports day is on Friday; come in white."));
        assertTrue(AppRunner.awaitReceived(service, "GetAllComments").contains("\"Id\":301"));
    }

    @Test
    public void aNoticeDatedWithATimeShowsItsOwnDateAfterAnother() throws Exception {
        // The reply file is read, a date value gets a time of day appended in place, and the file
        // is written back before the screen asks for it. Sports day is opened first, so the second
        // detail screen, for Library books, must show its own date text exactly as served.
        File notices = new File(data.getRoot(), "GetNotices.json");
        Files.write(notices.toPath(), new String(Files.readAllBytes(notices.toPath())).replace("12/09/2026", "12/09/2026 10:30 AM").getBytes());
        Activity list = AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Announcements");
        waitForText(list, "Sports day");
        assertTrue(AppRunner.tap(list, "Sports day"));
        AppRunner.follow(list);
        assertTrue(AppRunner.tap(list, "Library books"));
        Activity details = AppRunner.follow(list);
        assertEquals("12/09/2026 10:30 AM", ((TextView) details.findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void aNoticeWithoutACreationDateOpensWithItsDate() throws Exception {
        File notices = new File(data.getRoot(), "GetNotices.json");
        // Removing the creation date field together with its comma keeps the JSON valid. The
        // detail screen must then still show a date, in month-name form.
        Files.write(notices.toPath(), new String(Files.readAllBytes(notices.toPath())).replace("\"NoticeCreationDate\": \"12/09/2026\",", "").getBytes());
        Activity list = AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Announcements");
        waitForText(list, "Library books");
        assertTrue(AppRunner.tap(list, "Library books"));
        assertEquals("Dec 09, 2026", ((TextView) AppRunner.follow(list).findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void teacherReadsNoticesForMeAndMineAndWorksTheComments() {
        Activity dashboard = AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        assertTrue(AppRunner.tap(dashboard, "Announcements"));
        Activity tabs = AppRunner.follow(dashboard);
        assertTrue(tabs instanceof NoticeDashboardTabActivity);
        waitForText(tabs, "Staff meeting");
        // The first tab loads notices meant for the teacher by UserId "1031" as a string. Page 1
        // of the pager holds the teacher's own notices, loaded by id "31".
        assertTrue(AppRunner.awaitReceived(service, "GetRelevantNotices").contains("\"UserId\":\"1031\""));
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        waitForText(tabs, "Science fair");
        assertTrue(AppRunner.awaitReceived(service, "ShowMyCreatedNotices").contains("\"Id\":\"31\""));

        assertTrue(AppRunner.tap(tabs, "Science fair"));
        Activity details = AppRunner.follow(tabs);
        waitForText(details, "Please bring the forms.");
        waitForText(details, "Will the bus run that day?");
        ((TextView) details.findViewById(R.id.edtComment)).setText("Thank you");
        // The comment goes into edtComment and is sent through click, so the debounce is armed
        // first.
        click(details.findViewById(R.id.btnComment));
        assertTrue(AppRunner.awaitReceived(service, "AddComment").contains("\"Comment\":\"Thank you\""));

        // Reply to the parent's comment, then edit and delete my own one.
        assertTrue(AppRunner.tap(details, "Reply"));
        // One ReplyCommentActivity class serves both the reply and the edit. Whether it sends
        // AddSubComment or UpdateComment depends on how it was opened. The edit and the delete
        // both name comment 71.
        ReplyCommentActivity reply = (ReplyCommentActivity) AppRunner.follow(details);
        ((TextView) reply.findViewById(R.id.txtFeedback)).setText("Yes, it will.");
        click(reply.findViewById(R.id.btnReply));
        assertTrue(AppRunner.awaitReceived(service, "AddSubComment").contains("\"Comment\":\"Yes, it will.\""));
        assertTrue(AppRunner.tap(details, "Edit"));
        ReplyCommentActivity edit = (ReplyCommentActivity) AppRunner.follow(details);
        ((TextView) edit.findViewById(R.id.txtFeedback)).setText("Please bring both forms.");
        click(edit.findViewById(R.id.btnReply));
        assertTrue(AppRunner.awaitReceived(service, "UpdateComment").contains("\"CommentId\":\"71\""));
        assertTrue(AppRunner.tap(details, "Delete"));
        assertTrue(AppRunner.awaitReceived(service, "DeleteComment").contains("\"CommentId\":\"71\""));
    }

    @Test
    public void aRefusedPageOfTheChildsNoticesIsAskedForAgainOnTheNextScroll() throws Exception {
        // Both paging tests share one shape. A full first chunk of 20 notices is followed by a
        // refused next chunk. After scrolling away and back, there must be exactly two requests
        // for that chunk: the refused one and the retry.
        serveAFullChunkThenARefusal("GetNotices", "Notices");
        Activity notices = AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Announcements");
        assertEquals(2, requestsAfterARefusal(notices, HomeworkNoticeFragment.class, "GetNotices"));
    }

    @Test
    public void aRefusedPageOfMyNoticesIsAskedForAgainOnTheNextScroll() throws Exception {
        serveAFullChunkThenARefusal("ShowMyCreatedNotices", "ShowNotices");
        Activity tabs = AppRunner.open(AppRunner.dashboard("teacher", "teacher123"), "Announcements");
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(2, requestsAfterARefusal(tabs, MyNoticeListFragment.class, "ShowMyCreatedNotices"));
    }

    /** Serves 20 notices (ids 520 down to 501) under key for the first chunk, and refuses every later one. */
    private void serveAFullChunkThenARefusal(String endpoint, String key) throws Exception {
        StringBuilder notices = new StringBuilder();
        // Ids run from 520 down to 501, giving 20 notices. Only the first is written without a
        // leading comma, so the array stays valid.
        for (int id = 520; id > 500; id--) {
            notices.append(id == 520 ? "" : ",").append("{\"NoticeId\":").append(id).append(",\"Title\":\"Notice ").append(id)
                    .append("\",\"NoticeDateTime\":\"12/10/2026\",\"Entities\":[],\"NoticeImages\":[]}");
        }
        // The file holds a list of replies. The first applies to a request whose ChunkStart is -1,
        // the opening chunk. The entry without a condition answers any other request with a
        // Failure and the message "Try again".
        Files.write(new File(data.getRoot(), endpoint + ".json").toPath(), ("[{\"when\":{\"ChunkStart\":-1},\"reply\":{\"Status\":\"Success\",\""
                + key + "\":[" + notices + "]}},{\"reply\":{\"Status\":\"Failure\",\"Message\":\"Try again\"}}]").getBytes());
    }

    /** Scrolls the fragment's list to its end, where the next chunk is refused, then up and on again: the requests for that chunk. */
    private long requestsAfterARefusal(Activity screen, Class<?> type, String endpoint) {
        // Notice 520 is the first row, so seeing its text shows the opening chunk has arrived
        // before the list is searched.
        waitForText(screen, "Notice 520");
        RecyclerView list = null;
        // Takes the recyclerPreviousWork view of the fragment of the given type. If there are
        // several such fragments, the last one is used.
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) list = fragment.getView().findViewById(R.id.recyclerPreviousWork);
        }
        // Position 19 is the last of the 20 rows, so reaching it asks for the next chunk, which
        // the reply file refuses with a toast.
        list.scrollToPosition(19);
        AppRunner.settle();
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
        // Scrolling up 300 pixels and back down reaches the end again, which must ask for the same
        // chunk once more.
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        AppRunner.settle();
        // The next chunk starts from the lowest id shown, 501. Counting requests for the endpoint
        // with ChunkStart 501 therefore gives the refused request plus each retry, which the tests
        // expect to be 2.
        return service.received.stream().filter(line -> line.startsWith(endpoint + " ") && line.contains("\"ChunkStart\":501")).count();
    }

    /**
     * Signs the teacher in and opens the notice form for class 12, teacher class 1, named 5-A. It
     * returns the fragment found by its tag, so tests can feed results to it directly.
     */
    private NewNoticeFragment newNotice() {
        Activity dashboard = AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        Intent intent = new Intent(dashboard, FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", "newNotice")
                .putExtra("mountcarmel.intent.extra.CLASS_ID", 12)
                .putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", 1)
                .putExtra("mountcarmel.intent.extra.CLASS_NAME", "5-A");
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        return (NewNoticeFragment) holder.getSupportFragmentManager().findFragmentByTag("newNotice");
    }

    /**
     * The save confirmation is an appcompat AlertDialog. The attachment and remove prompts are
     * cast to the platform class instead.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void teacherWritesANoticeWithStudentsAnImageAndARecording() throws Exception {
        NewNoticeFragment form = newNotice();
        View view = form.getView();
        ((TextView) view.findViewById(R.id.edtTitle)).setText("Field trip");
        ((TextView) view.findViewById(R.id.edtContent1)).setText("The trip to the museum is on Monday.");

        // Students are picked in StudentListActivity.
        click(view.findViewById(R.id.chkStudent));
        // StudentListActivity is built from the intent the form started for a result. Menu item 1
        // returns the picked students, which are handed back to the form under request code 4.
        Intent pick = shadowOf(form.getActivity()).getNextStartedActivityForResult().intent;
        StudentListActivity students = Robolectric.buildActivity(StudentListActivity.class, pick).setup().get();
        waitForText(students, "Kiran Shah");
        assertTrue(AppRunner.tap(students, "Kiran Shah"));
        shadowOf(students).clickMenuItem(1);
        form.onActivityResult(4, Activity.RESULT_OK, shadowOf(students).getResultIntent());

        // A camera that gives nothing back adds nothing; a photo from the camera, and a clip from the recorder.
        form.onActivityResult(234, Activity.RESULT_OK, null);
        form.onActivityResult(234, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(view.findViewById(R.id.imgAttachment));
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class,
                shadowOf(form.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        click(recorder.findViewById(R.id.btnRecord));
        click(recorder.findViewById(R.id.btnStop));
        click(recorder.findViewById(R.id.btnKeep));
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // Three bytes are written to the local storage file, so a file with content exists when
        // the result under 103 is handled.
        Files.write(LocalStorage.getInstance().getStorageFile().toPath(), new byte[]{1, 2, 3});
        form.onActivityResult(103, Activity.RESULT_OK, null);

        // After confirming, CreateNotice must carry the title and the text 103. NoticeUpload.php
        // must be called twice, matching the photo and the recording kept.
        click(view.findViewById(R.id.btnSave));
        confirm();
        String notice = AppRunner.awaitReceived(service, "CreateNotice");
        assertTrue(notice.contains("\"Title\":\"Field trip\"") && notice.contains("103"));
        assertEquals(2, service.received.stream().filter(line -> line.startsWith("NoticeUpload.php ")).count());
        AppRunner.waitFor(() -> "Notice created successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNoticeSavedAgainAfterARefusalCarriesItsImageOnce() throws Exception {
        NewNoticeFragment form = newNotice();
        View view = form.getView();
        ((TextView) view.findViewById(R.id.edtTitle)).setText("Field trip");
        ((TextView) view.findViewById(R.id.edtContent1)).setText("The trip to the museum is on Monday.");
        form.onActivityResult(234, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The accepted reply is kept in memory and swapped for a Failed one for the first save. It
        // is restored before the second save.
        File reply = new File(data.getRoot(), "CreateNotice.json");
        byte[] accepted = Files.readAllBytes(reply.toPath());
        Files.write(reply.toPath(), "{\"Status\":\"Failed\",\"Message\":\"Try again\"}".getBytes());
        click(view.findViewById(R.id.btnSave));
        confirm();
        AppRunner.waitFor(() -> "Try again".equals(ShadowToast.getTextOfLatestToast()));
        Files.write(reply.toPath(), accepted);
        click(view.findViewById(R.id.btnSave));
        confirm();
        AppRunner.waitFor(() -> "Notice created successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Splitting on "FilePath" yields one more part than there are occurrences; for example,
        // one occurrence gives two parts. The count must be 1, so the image from the refused save
        // is not carried twice.
        assertEquals(1, AppRunner.lastReceived(service, "CreateNotice").split("\"FilePath\"").length - 1);
    }

    @Test
    public void aNoticeRefusedForTheClassThenSentToStudentsGoesToTheStudentsOnly() {
        NewNoticeFragment form = newNotice();
        View view = form.getView();
        // An empty title is refused first. A one-id student list, 101, is then handed back under
        // request code 4, and the saved notice must target that id and not the class.
        click(view.findViewById(R.id.btnSave));
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        click(view.findViewById(R.id.chkStudent));
        form.onActivityResult(4, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "mountcarmel.intent.extra.STUDENT_LIST", new ArrayList<>(Arrays.asList("101"))));
        ((TextView) view.findViewById(R.id.edtTitle)).setText("Field trip");
        ((TextView) view.findViewById(R.id.edtContent1)).setText("The trip to the museum is on Monday.");
        click(view.findViewById(R.id.btnSave));
        confirm();
        String notice = AppRunner.awaitReceived(service, "CreateNotice");
        assertTrue(notice.contains("\"ForEntityIds\":\"101\""));
        assertFalse(notice.contains("\"ForEntity\":\"Class\""));
    }

    @Test
    public void aNoticeConfirmedOfflineLeavesTheFormFree() {
        NewNoticeFragment form = newNotice();
        View view = form.getView();
        ((TextView) view.findViewById(R.id.edtTitle)).setText("Field trip");
        ((TextView) view.findViewById(R.id.edtContent1)).setText("The trip to the museum is on Monday.");
        // A null active network makes the connectivity shadow report no connection. After
        // confirming, the no_network toast must show and AppRunner.dialog() must find no dialog
        // left open.
        shadowOf((ConnectivityManager) form.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(view.findViewById(R.id.btnSave));
        confirm();
        AppRunner.settle();
        assertEquals(form.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.dialog());
    }

    @Test
    public void aRecordingReplacedAfterAnImageHidesTheOldRecordingOnly() {
        NewNoticeFragment form = newNotice();
        View view = form.getView();
        // An image result and then a recording result go into the strip. Tapping the attachment
        // button and accepting the platform dialog must hide only the older recording at index 1,
        // leaving the image at index 0 shown.
        form.onActivityResult(234, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        form.onActivityResult(103, Activity.RESULT_OK, null);
        click(view.findViewById(R.id.imgAttachment));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        LinearLayout strip = view.findViewById(R.id.llImage);
        assertEquals(View.VISIBLE, strip.getChildAt(0).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(1).getVisibility());
    }

    @Test
    public void anImageAddedAfterARotationIsRemovedByItsCross() {
        Activity dashboard = AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        ActivityController<FragmentHolderActivity> holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(dashboard, FragmentHolderActivity.class).putExtra("mountcarmel.intent.extra.frag_tag", "newNotice")
                        .putExtra("mountcarmel.intent.extra.CLASS_ID", 12)).setup();
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The same photo intent goes to the form before and after recreate(), which rebuilds the
        // activity and its fragment. The fragment is looked up again from the new activity, since
        // the old reference belongs to the destroyed one.
        holder.get().getSupportFragmentManager().findFragmentByTag("newNotice").onActivityResult(234, Activity.RESULT_OK, photo);
        androidx.fragment.app.Fragment form = holder.recreate().get().getSupportFragmentManager().findFragmentByTag("newNotice");
        form.onActivityResult(234, Activity.RESULT_OK, photo);
        LinearLayout strip = form.getView().findViewById(R.id.llImage);
        // Confirming the cross on the strip's first entry must hide that entry.
        strip.getChildAt(0).findViewById(R.id.btnCross).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertEquals(View.GONE, strip.getChildAt(0).getVisibility());
    }

    @Test
    public void aStudentTakenBackAfterSelectAllLeavesTheOthersOnce() {
        NewNoticeFragment form = newNotice();
        click(form.getView().findViewById(R.id.chkStudent));
        StudentListActivity students = Robolectric.buildActivity(StudentListActivity.class,
                shadowOf(form.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        waitForText(students, "Kiran Shah");
        assertTrue(AppRunner.tap(students, "Kiran Shah"));
        // The student is picked, all are selected, then the student is taken back. The returned
        // list must hold exactly one id, 101, with no repeat.
        assertTrue(AppRunner.tap(students, "Select All"));
        assertTrue(AppRunner.tap(students, "Kiran Shah"));
        shadowOf(students).clickMenuItem(1);
        assertEquals(Arrays.asList("101"),
                shadowOf(students).getResultIntent().getStringArrayListExtra("mountcarmel.intent.extra.STUDENT_LIST"));
    }

    @Test
    public void aNoticeWithoutTitleOrTextIsRefused() {
        NewNoticeFragment form = newNotice();
        View view = form.getView();
        // Title is checked before description, and neither refusal may send CreateNotice.
        click(view.findViewById(R.id.btnSave));
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        ((TextView) view.findViewById(R.id.edtTitle)).setText("Field trip");
        click(view.findViewById(R.id.btnSave));
        assertEquals("Please enter the description.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.wasReceived(service, "CreateNotice ", ""));
    }

    @Test
    public void leavingTheNoticeFormBeforeItIsRefused() throws Exception {
        Activity dashboard = AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        ActivityController<FragmentHolderActivity> holder = Robolectric.buildActivity(
                FragmentHolderActivity.class, new Intent(dashboard, FragmentHolderActivity.class)
                        .putExtra("mountcarmel.intent.extra.frag_tag", "newNotice")
                        .putExtra("mountcarmel.intent.extra.CLASS_ID", 12)
                        .putExtra("mountcarmel.intent.extra.CLASS_NAME", "5-A")).setup();
        View view = holder.get().getSupportFragmentManager().findFragmentByTag("newNotice").getView();
        ((TextView) view.findViewById(R.id.edtTitle)).setText("Field trip");
        ((TextView) view.findViewById(R.id.edtContent1)).setText("The trip to the museum is on Monday.");
        // The CreateNotice reply is set to a Failure before the save. The save click and its
        // confirmation run inside leaveBeforeTheReply.
        Files.write(new File(data.getRoot(), "CreateNotice.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}".getBytes());
        AppRunner.leaveBeforeTheReply(holder, () -> {
            click(view.findViewById(R.id.btnSave));
            confirm();
        }, "CreateNotice");
    }

    @Test
    public void adminSeesTheNoticePlannerAndSyllabusSummariesByDateAndClass() {
        Activity dashboard = AppRunner.follow(AppRunner.signIn("admin", "admin123"));
        Activity summary = Robolectric.buildActivity(AdminNoticeActivity.class,
                new Intent(dashboard, AdminNoticeActivity.class)).setup().get();
        waitForText(summary, "Class picnic");
        // With no CALL_FROM extra the screen shows the notice summary. The test waits for the
        // class list request before pressing the fab. Picking 5-A must clear the old rows and
        // request NoticeSummary for class 12.
        AppRunner.awaitReceived(service, "GetAllClasses");
        click(summary.findViewById(R.id.fab));
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRunner.tap(summary, "5-A"));
        AppRunner.waitFor(() -> !AppRunner.texts(summary.getWindow().getDecorView()).contains("Class picnic"));
        assertTrue(AppRunner.awaitReceived(service, "NoticeSummary").contains("\"ClassId\":12"));

        // The CALL_FROM extra switches the same activity to the planner and syllabus summaries.
        // The syllabus request uses ClassId -1.
        Activity planner = Robolectric.buildActivity(AdminNoticeActivity.class, new Intent(dashboard, AdminNoticeActivity.class)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "Planner Summary")).setup().get();
        waitForText(planner, "Science (12/10/2026)");
        Activity syllabus = Robolectric.buildActivity(AdminNoticeActivity.class, new Intent(dashboard, AdminNoticeActivity.class)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "Syllabus Summary")).setup().get();
        waitForText(syllabus, "Maths (Fractions) - Adding fractions");
        assertTrue(AppRunner.awaitReceived(service, "SyllabusSummary").contains("\"ClassId\":-1"));
    }

    @Test
    public void aNoticePushOpensTheChildsNotices() {
        AppRunner.signIn("parent", "parent123");
        // This local Bundle hides the inherited data field within the method. It becomes the push
        // payload naming student 102.
        android.os.Bundle data = new android.os.Bundle();
        data.putString("heading", "Class picnic");
        data.putString("type", "Notice");
        data.putString("id", "311");
        data.putString("StudentId", "102");
        data.putString("SchoolId", "7");
        Robolectric.buildService(com.cymetec.fcm.MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        android.app.NotificationManager manager = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The first posted notification's content intent is unpacked to its saved intents. The
        // last one opens LoginActivity, which must route to the notices of student 102.
        Intent[] tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents();
        Activity login = Robolectric.buildActivity(com.cymetec.LoginActivity.class, tapped[tapped.length - 1]).setup().get();
        Activity notices = AppRunner.follow(login);
        assertTrue(notices instanceof ParentHomeworkNoticeActivity);
        waitForText(notices, "Class picnic");
        assertTrue(AppRunner.awaitReceived(service, "GetNotices").contains("\"StudentId\":102"));
    }

    @Test
    public void aWorkForApprovalIsApprovedAndMyNoticeDeleted() {
        Activity dashboard = AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        // With TYPE Homework and CALL_FROM ApprovedWorkFragment, the details screen offers
        // Approve. Approve must mark work 900 approved and finish the screen.
        Activity work = Robolectric.buildActivity(ViewDetailsActivity.class, new Intent(dashboard, ViewDetailsActivity.class)
                .putExtra("mountcarmel.intent.extra.TYPE", "Homework").putExtra("mountcarmel.intent.extra.WORK_ID", 900)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "ApprovedWorkFragment")).setup().get();
        assertTrue(AppRunner.tap(work, "Approve"));
        assertTrue(AppRunner.awaitReceived(service, "MarkWorkApproved").contains("\"WorkId\":900"));
        assertTrue(work.isFinishing());

        // With TYPE NOTICE the same screen offers Delete instead. Delete must send DeleteMyNotices
        // for notice 501 and set an OK result.
        Activity notice = Robolectric.buildActivity(ViewDetailsActivity.class, new Intent(dashboard, ViewDetailsActivity.class)
                .putExtra("mountcarmel.intent.extra.TYPE", "NOTICE").putExtra("mountcarmel.intent.extra.WORK_ID", 501)).setup().get();
        assertTrue(AppRunner.tap(notice, "Delete"));
        assertTrue(AppRunner.awaitReceived(service, "DeleteMyNotices").contains("\"NoticeId\":501"));
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
    }
}
