/*
 * Covers the teacher's homework tabs and a student's homework view, with a local WorkService built
 * on a fresh temporary folder for each test and stopped afterwards. openAsTeacher signs in, then
 * opens HomeworkTabActivity with the extras the class timetable puts on its intent, and keeps the
 * controller; fragment finds the shown tab's fragment. The new-work tests feed attachments
 * straight into NewHomeworkFragment.onActivityResult and check the uploads and the AssignWork
 * request that Save sends. The previous-work tests check the list, its paging by ChunkStart, and
 * the details intents.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.Fragment.NewHomeworkFragment;
import com.cymetec.Fragment.PreviousHomeworkFragment;
import com.cymetec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp")
public class HomeworkTabActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private WorkService service;
    /**
     * Set by openAsTeacher so tests can recreate the screen or pass it to leaveBeforeTheReply.
     */
    private ActivityController<HomeworkTabActivity> controller;

    @Before
    public void start() throws Exception {
        service = new WorkService(data.getRoot());
    }

    @After
    public void stop() {
        service.stop();
    }

    /** The class timetable's homework action for class 5-A (teacher class 22), as it builds the intent. */
    private HomeworkTabActivity openAsTeacher() {
        // The sign-in result is followed first so the session exists before the homework screen is
        // built directly.
        AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkTabActivity.class)
                .putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", 22)
                .putExtra("mountcarmel.intent.extra.CLASS_NAME", "5-A")
                .putExtra("mountcarmel.intent.extra.TEACHER_ID", "31")
                .putExtra("mountcarmel.intent.extra.DATE", true);
        controller = Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup();
        HomeworkTabActivity screen = controller.get();
        AppRunner.settle();
        // Clears the toasts shown while signing in and opening, so later toast checks see only
        // what the test caused.
        ShadowToast.reset();
        return screen;
    }

    /**
     * Returns the first fragment of the given type in the support fragment manager, and fails the
     * test when none is attached.
     */
    private static <T extends Fragment> T fragment(HomeworkTabActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void teacherAssignsHomeworkWithAnImageAndAFile() throws Exception {
        HomeworkTabActivity screen = openAsTeacher();
        NewHomeworkFragment form = fragment(screen, NewHomeworkFragment.class);
        ((EditText) screen.findViewById(R.id.edtContent)).setText("Fractions: exercise 4.3, sums 1 to 10");
        // Request code 234 with a bitmap in the "data" extra adds an image thumbnail; request code
        // 200 with a file Uri, below, adds the file.
        form.onActivityResult(234, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        File pdf = data.newFile("chapter4.pdf");
        // The file gets a few bytes of content before it is attached.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        form.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));

        assertTrue(AppRunner.tap(screen, "Save"));
        // Save works in the background, so the test waits until the screen finishes before reading
        // the requests.
        AppRunner.waitFor(screen::isFinishing);

        List<String> uploads = service.received("WorkUpload.php");
        assertEquals(2, uploads.size());
        // There is one upload per attachment, in the order they were added: the image under a name
        // starting with HomeWork, then the file under its own name.
        assertTrue(uploads.get(0).contains("filename=\"HomeWork") && uploads.get(1).contains("filename=\"chapter4.pdf\""));
        // The stand-in answers each upload with one stored path, so both come back as that path.
        String work = service.last("AssignWork");
        // Both uploaded paths go into WorkImages as two FilePath objects, beside teacher class 22,
        // the description and WorkTypeId 1.
        assertTrue(work, work.contains("\"TeacherClassId\":22") && work.contains("\"Description\":\"Fractions: exercise 4.3, sums 1 to 10\"")
                && work.contains("\"WorkImages\":[{\"FilePath\"") && work.contains("},{\"FilePath\"") && work.contains("\"WorkTypeId\":1"));
        assertEquals("Work added successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplacedFileHidesItsOwnThumbnailAfterAnImageWasRemoved() throws Exception {
        HomeworkTabActivity screen = openAsTeacher();
        NewHomeworkFragment form = fragment(screen, NewHomeworkFragment.class);
        form.onActivityResult(234, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        LinearLayout thumbnails = screen.findViewById(R.id.llImage);
        // Crossing out the image at index 0 leaves its thumbnail as a hidden child, so the file
        // added next sits at index 1.
        thumbnails.getChildAt(0).findViewById(R.id.btnCross).performClick();
        File pdf = data.newFile("chapter4.pdf");
        form.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));

        screen.findViewById(R.id.imgAttachment).performClick();
        // Confirming the attachment prompt with Yes must hide the file's own thumbnail at index 1,
        // not the already hidden one at index 0.
        assertTrue(AppRunner.tap(screen, "Yes"));
        assertEquals(View.GONE, thumbnails.getChildAt(1).getVisibility());
    }

    @Test
    public void anImageAddedAfterARotationIsRemovedByItsCross() throws Exception {
        fragment(openAsTeacher(), NewHomeworkFragment.class).onActivityResult(234, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // recreate rebuilds the activity and its fragment, and the second image is added to the
        // new fragment.
        HomeworkTabActivity screen = controller.recreate().get();
        AppRunner.settle();
        fragment(screen, NewHomeworkFragment.class).onActivityResult(234, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        LinearLayout thumbnails = screen.findViewById(R.id.llImage);
        thumbnails.getChildAt(0).findViewById(R.id.btnCross).performClick();
        // Crossed thumbnails stay in the layout as hidden children rather than being removed.
        assertEquals(View.GONE, thumbnails.getChildAt(0).getVisibility());

        ((EditText) screen.findViewById(R.id.edtContent)).setText("Read chapter 5");
        assertTrue(AppRunner.tap(screen, "Save"));
        AppRunner.waitFor(screen::isFinishing);
        // No upload and no WorkImages after saving mean the cross at index 0 removed the only
        // image still attached, so the image added before the rotation is not sent.
        assertTrue(service.received("WorkUpload.php").isEmpty());
        assertTrue(!service.last("AssignWork").contains("WorkImages"));
    }

    @Test
    public void anEmptyDescriptionOrAFailedUploadSendsNoWork() throws Exception {
        HomeworkTabActivity screen = openAsTeacher();
        AppRunner.tap(screen, "Save");
        // Save with an empty description stops with a toast and sends nothing.
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());

        // An empty array in reply to the upload counts as a failed upload: the not_responding
        // toast shows, AssignWork is never sent and the screen stays open.
        service.reply("WorkUpload.php", "[]");
        ((EditText) screen.findViewById(R.id.edtContent)).setText("Read chapter 5");
        fragment(screen, NewHomeworkFragment.class).onActivityResult(234, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        AppRunner.tap(screen, "Save");
        assertEquals(screen.getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.received("WorkUpload.php").size());
        assertTrue(service.received("AssignWork").isEmpty());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void leavingTheFormBeforeTheWorkIsRefused() throws Exception {
        HomeworkTabActivity screen = openAsTeacher();
        ((EditText) screen.findViewById(R.id.edtContent)).setText("Read chapter 5");
        // AssignWork is answered with a Failure status, and the helper leaves the screen before
        // that reply comes.
        service.reply("AssignWork", "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}");
        AppRunner.leaveBeforeTheReply(controller, screen.findViewById(R.id.btnSave)::performClick, "AssignWork");
    }

    @Test
    public void previousWorksOfTheClassOpenInDetail() {
        HomeworkTabActivity screen = openAsTeacher();
        assertTrue(AppRunner.tap(screen, "Previous Work"));
        // Previous Work asks for the works of teacher class 22.
        assertTrue(service.last("GetPreviousWorks").contains("\"TeacherClassId\":22"));
        List<String> texts = AppRunner.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Fractions: exercise 4.2") && texts.contains("Spelling test on chapter 3"));

        assertTrue(AppRunner.tap(screen, "Spelling test on chapter 3"));
        // Tapping a work starts ViewDetailsActivity carrying its WORK_ID and a DATE string.
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(480, details.getIntExtra("mountcarmel.intent.extra.WORK_ID", 0));
        assertEquals("Dec 16, 2026", details.getStringExtra("mountcarmel.intent.extra.DATE"));

        // The first work's download icon opens that work too.
        screen.findViewById(R.id.imgDownload).performClick();
        details = shadowOf(screen).getNextStartedActivity();
        assertEquals(481, details.getIntExtra("mountcarmel.intent.extra.WORK_ID", 0));
    }

    @Test
    public void aChangedWorkReloadsThePreviousWorksFromTheFirstPage() {
        HomeworkTabActivity screen = openAsTeacher();
        assertTrue(AppRunner.tap(screen, "Previous Work"));
        RecyclerView list = fragment(screen, PreviousHomeworkFragment.class).getView().findViewById(R.id.recyclerPreviousWork);
        int shown = list.getAdapter().getItemCount();
        assertTrue(AppRunner.tap(screen, "Spelling test on chapter 3"));
        // The work is changed or deleted there, so the details screen returns RESULT_OK.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
        AppRunner.settle();

        // After a RESULT_OK from the details screen, the list is fetched again from the start,
        // ChunkStart -1. Because the row count stays the same, the list is replaced rather than
        // appended to.
        assertTrue(service.last("GetPreviousWorks").contains("\"ChunkStart\":-1"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void aFullChunkOfPreviousWorksAsksForTheNextAtTheEndAndAnEmptyNextLeavesThemShown() throws Exception {
        StringBuilder works = new StringBuilder();
        // Builds 20 works with ids 500 down to 481, each a Homework with no images, as one full
        // chunk.
        for (int id = 500; id > 480; id--) {
            works.append(id == 500 ? "" : ",").append("{\"WorkId\":").append(id).append(",\"WorkType\":\"Homework\",\"Title\":\"Work ")
                    .append(id).append("\",\"WorkDate\":\"12/15/2026\",\"WorkCreationDate\":\"12/12/2026\",\"FromDate\":\"12/12/2026\",\"WorkImages\":[]}");
        }
        service.reply("GetPreviousWorks", "{\"Status\":\"Success\",\"PrevWorks\":[" + works + "]}");
        HomeworkTabActivity screen = openAsTeacher();
        assertTrue(AppRunner.tap(screen, "Previous Work"));
        RecyclerView list = fragment(screen, PreviousHomeworkFragment.class).getView().findViewById(R.id.recyclerPreviousWork);
        // The next chunk will come back empty.
        service.reply("GetPreviousWorks", "{\"Status\":\"Success\",\"PrevWorks\":[]}");
        // Scrolling to position 19, the last row, asks for the chunk after it; ChunkStart is the
        // last shown id, 481.
        list.scrollToPosition(19);
        AppRunner.settle();
        assertTrue(service.last("GetPreviousWorks").contains("\"ChunkStart\":481"));
        // The empty next chunk leaves the list visible.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aStudentsWorksComeWithTheDayReport() {
        // Signs in as admin before the holder activity is built directly with
        // PreviousHomeworkFragment's tag.
        AppRunner.follow(AppRunner.signIn("admin", "admin123"));
        // As the student search and the class's student list open a student's homework.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", PreviousHomeworkFragment.TAG)
                .putExtra("mountcarmel.intent.extra.name", "Asha Rao")
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", 101)
                .putExtra("extra_activity_from", "Admin Student List");
        Activity screen = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        AppRunner.settle();

        String report = service.last("DayReport2");
        // Opening the student's homework requests DayReport2 for student 101 with EffectiveText
        // PENDING, and the title joins Homework with the student's name.
        assertTrue(report, report.contains("\"StudentId\":101") && report.contains("\"EffectiveText\":\"PENDING\""));
        List<String> texts = AppRunner.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Homework - Asha Rao") && texts.contains("Fractions: exercise 4.2"));
    }
}
