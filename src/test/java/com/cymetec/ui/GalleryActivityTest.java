/*
 * Drives the gallery, event detail, event form and achievement screens under Robolectric as a
 * parent, an admin and a teacher. Each test signs in to a dashboard, opens a screen by its visible
 * label, and follows the activities each screen starts. It then asserts on the request lines the
 * sample service recorded and on the extras of the intents that were started. A temporary folder
 * supplies a real picture file for the gallery picker's result.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.utils.AppUtils;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest extends SampleDataTest {

    /**
     * A fresh directory for each test, removed afterwards; only the image-adding test writes into
     * it, creating new.jpg.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Depth-first walk that returns every EditText under the view in child order, so index 0 is
     * the first field in layout order. Views that are neither an EditText nor a ViewGroup add
     * nothing. This reaches the achievement dialog's title box without knowing its id.
     */
    private static List<EditText> fields(View view) {
        List<EditText> fields = new ArrayList<>();
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields.addAll(fields(((ViewGroup) view).getChildAt(i)));
            }
        }
        return fields;
    }

    /**
     * Plain typed lookup; it gives null when the id is not in that screen's layout.
     */
    private static RecyclerView tiles(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void parentSeesTheGalleryAndAnEventWithItsImagesAndParticipants() {
        Activity gallery = AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Gallery");
        // The event list is requested with the school's database name as the first field of the
        // JSON body.
        assertTrue(AppRunner.wasReceived(service, "GetAllEvents4 {\"DbCon\":\"green_db\"", ""));
        assertTrue(AppRunner.texts(gallery.getWindow().getDecorView()).contains("Sports Meet"));
        // Only staff get the "+ Add" entry, so a parent's gallery must not show that label.
        assertFalse("a parent adds nothing", AppRunner.texts(gallery.getWindow().getDecorView()).contains("+ Add"));

        AppRunner.tap(gallery, "Annual Day");
        Activity detail = AppRunner.follow(gallery);
        // Settling lets the detail request finish, so the participants and images are on screen
        // before the assertions.
        AppRunner.settle();
        assertTrue(AppRunner.wasReceived(service, "GetEventDetails {\"DbCon\":\"green_db\",\"EventId\":\"11\"", ""));
        assertTrue(AppRunner.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Asha Rao", "Meena Iyer", "Green School")));
        // For staff the same list holds a fourth, trailing add tile (child 3 in the edit test), so
        // a count of 3 for a parent shows the tile is left out.
        assertEquals("three images and no add tile", 3, tiles(detail, R.id.recycleView).getAdapter().getItemCount());

        // A tap on the second image starts the slider at position 1. Entry 1 of the image list
        // ends with the path for school 7, event 11 and that image.
        tiles(detail, R.id.recycleView).getChildAt(1).performClick();
        Intent slide = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        assertEquals(1, slide.getIntExtra(AppUtils.EXTRA_POSITION, -1));
        assertTrue(slide.getStringArrayListExtra("mountcarmel.intent.extra.IMAGES").get(1).endsWith("Events/7/11/21/2.jpg"));
    }

    @Test
    public void staffAddAndDeleteAnAchievement() {
        Activity gallery = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Achievements");
        assertTrue(AppRunner.wasReceived(service, "GetAllAchievements ", ""));
        AppRunner.tap(gallery, "+ Add");
        // The dialog's first field, in layout order, is the achievement title.
        fields(AppRunner.dialog().getWindow().getDecorView()).get(0).setText("Debate Winners");
        AppRunner.tap(gallery, "Save");
        // AchievementId "0" marks a new achievement rather than an edit of an existing one.
        assertTrue(AppRunner.wasReceived(service, "AddEditAchievements {\"DbCon\":\"green_db\",\"AchievementId\":\"0\",\"Title\":\"Debate Winners\"", ""));

        // A long press on the second tile asks for confirmation. After "Yes", the id sent is 31,
        // the id of that tile's achievement in the sample data.
        tiles(gallery, R.id.recyclerGallery).getChildAt(1).performLongClick();
        AppRunner.tap(gallery, "Yes");
        assertTrue(AppRunner.wasReceived(service, "DeleteAchievements {\"DbCon\":\"green_db\",\"AchievementId\":\"31\"}", ""));
        assertEquals("Achievement deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffAddAnEventWithACoverImageAndATitleOnly() throws Exception {
        Activity gallery = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Gallery");
        AppRunner.tap(gallery, "+ Add");
        Activity form = AppRunner.follow(gallery);
        AppRunner.tap(form, "Camera");
        // The camera result carries its picture as a Bitmap under "data"; a 4 by 4 bitmap is
        // enough for the form to take it as the cover.
        Intent photo = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, photo);

        AppRunner.tap(form, "Save");
        // Saving without a title is refused before anything is uploaded, so no UploadImage.php
        // request may appear.
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.wasReceived(service, "UploadImage.php", ""));

        ((EditText) form.findViewById(R.id.edtTitle)).setText("Book Week");
        AppRunner.tap(form, "Save");
        assertTrue(AppRunner.wasReceived(service, "UploadImage.php", ""));
        // The event is created with empty details, and its MainImg is the service base URL plus
        // the cover path returned for school 7.
        assertTrue(AppRunner.wasReceived(service, "AddEventFromApp2 {\"DbCon\":\"green_db\",\"Details\":\"\",\"FromDate\"", ""));
        assertTrue(AppRunner.wasReceived(service, "\"MainImg\":\"" + service.getBaseUrl() + "Events/7/cover.jpg\""));
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // After a save, the form opens the event detail marked as coming from AddEvent.
        assertEquals("AddEvent", detail.getStringExtra("extra_activity_from"));
    }

    @Test
    public void staffEditAnEventAddImagesDeleteOneAndDeleteTheEvent() throws Exception {
        Activity gallery = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Gallery");
        AppRunner.tap(gallery, "Annual Day");
        Activity detail = AppRunner.follow(gallery);
        AppRunner.settle();

        // Menu item id 3 starts the edit form for this event; item id 2, used further down,
        // deletes it.
        shadowOf(detail).clickMenuItem(3);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(AddEventActivity.class, edit).setup().get();
        // The form is built from the started intent, so the title field shows the event's current
        // title.
        assertEquals("Annual Day", ((EditText) form.findViewById(R.id.edtTitle)).getText().toString());
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Annual Day 2026");
        AppRunner.tap(form, "Update");
        assertTrue(AppRunner.wasReceived(service, "EditEventFromApp {\"DbCon\":\"green_db\",\"Details\":\"The annual day", ""));
        // The edit keeps event 11, its existing details and its existing main image URL, and
        // changes only the title.
        assertTrue(service.received.stream().anyMatch(line -> line.contains("\"EventId\":\"11\"") && line.contains("\"Title\":\"Annual Day 2026\"")
                && line.contains("\"MainImg\":\"" + service.getBaseUrl() + "Events/7/11/main.jpg\"")));
        // A successful update ends the form with RESULT_OK so the detail screen can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        File picture = folder.newFile("new.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // After the three images comes the add tile at child 3. It opens the multiple-image picker
        // with a limit of 5.
        tiles(detail, R.id.recycleView).getChildAt(3).performClick(); // the add tile opens the picker
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(AlbumSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(5, picker.getIntExtra("limit", 0));
        ArrayList<Image> chosen = new ArrayList<>(Arrays.asList(new Image(1, "new.jpg", picture.getPath())));
        // The picker's result is handed back as a parcelable list under "images", holding one
        // Image that points at the real temporary file.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", chosen));
        // The gallery upload is awaited until its request is recorded. Only then is it checked
        // that the request names new.jpg.
        AppRunner.waitFor(() -> AppRunner.wasReceived(service, "UploadEventGalleryApp.php", ""));
        assertTrue(AppRunner.wasReceived(service, "UploadEventGalleryApp.php", "new.jpg"));

        // The cross on the first image asks for confirmation, then removes 1.jpg from the server.
        tiles(detail, R.id.recycleView).getChildAt(0).findViewById(R.id.imgCross).performClick();
        AppRunner.tap(detail, "Yes");
        assertTrue(AppRunner.wasReceived(service, "RemoveEventImage.php", "1.jpg"));

        shadowOf(detail).clickMenuItem(2);
        AppRunner.tap(detail, "Yes");
        assertTrue(AppRunner.wasReceived(service, "DeleteEvent {\"DbCon\":\"green_db\",\"EventId\":\"11\"}", ""));
        // Deleting the whole event closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aStudentsOwnAchievementsFromASearchResult() {
        // Signing in first puts the session in place that the gallery needs for its request.
        AppRunner.follow(AppRunner.signIn("admin", "admin123"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("extra_activity_from", "GalleryAdmin")
                .putExtra("mountcarmel.intent.extra.ID", 501)
                .putExtra("extra_entity_for", "Student")
                .putExtra("mountcarmel.intent.extra.name", "Asha Rao");
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        AppRunner.settle();
        // A gallery opened for one student asks only for that student's achievements. EntityId
        // goes out as the number 501 and Entity as "Student".
        assertTrue(AppRunner.wasReceived(service, "GetEventParticipantDetails {\"DbCon\":\"green_db\",\"SchoolCode\":\"7\",\"EntityId\":501,\"Entity\":\"Student\"}", ""));
        List<String> texts = AppRunner.texts(gallery.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("Asha Rao", "State Chess Champion")));
        // Opened from a search result, the gallery offers no "+ Add" even to an admin.
        assertFalse("no adding here", texts.contains("+ Add"));
    }

    @Test
    public void anEventsVideoPlays() {
        Activity gallery = AppRunner.open(AppRunner.dashboard("teacher", "teacher123"), "Gallery");
        AppRunner.tap(gallery, "Science Fair Video");
        Activity detail = AppRunner.follow(gallery);
        // For a video event, a tap on the main image opens a player rather than the slider.
        detail.findViewById(R.id.imgMain).performClick();
        Activity video = AppRunner.follow(detail);
        // The player's content root has the WebView as its first child, and its last loaded URL is
        // the embed address of the event's video.
        WebView player = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/sciFair2026", shadowOf(player).getLastLoadedUrl());
    }
}
