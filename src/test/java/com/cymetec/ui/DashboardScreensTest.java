/*
 * Robolectric tests of the screens opened from the dashboard's header and general tiles: today's
 * summary, birthdays, contact us, about us, settings and the image slide. Unlike the other screen
 * tests, this class keeps its own temporary folder and service. signInAsAdmin must run first in
 * each test that uses the service; it starts serving the sample data and then signs in. The
 * service is stopped after every test that started it. The image slide test builds its screen
 * directly and never starts the service.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.model.Subject;
import com.cymetec.utils.AppUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.SchoolServiceStandIn;

/** The screens that the dashboard's header and general tiles open. */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest {

    /**
     * A new folder for each test, so a reply file rewritten in one test does not leak into
     * another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Stays null until signInAsAdmin runs.
     */
    private SchoolServiceStandIn service;

    @After
    public void stopService() {
        // The null check covers tests that never started the service.
        if (service != null) service.stop();
    }

    private Activity signInAsAdmin() throws Exception {
        service = AppRunner.serveSampleData(data.getRoot());
        return AppRunner.dashboard("admin", "admin123");
    }

    @Test
    public void todaysSummaryShowsTheDaysFigures() throws Exception {
        Activity summary = AppRunner.open(signInAsAdmin(), "Today's Summary");
        // wasReceived matches the request name together with a fragment of its body.
        assertTrue(AppRunner.wasReceived(service, "GetDaySummary ", "\"DbCon\":\"green_db\""));
        assertTrue(AppRunner.texts(summary).containsAll(Arrays.asList("Today's Summary", "Students absent: 9", "Teachers present: 23 of 24")));
    }

    @Test
    public void birthdaysListsEachPersonAndClass() throws Exception {
        Activity birthdays = AppRunner.open(signInAsAdmin(), "Birthdays");
        assertTrue(AppRunner.wasReceived(service, "BdayList ", "\"DbCon\":\"green_db\""));
        assertTrue(AppRunner.texts(birthdays).containsAll(Arrays.asList("Asha Rao 5-A", "Anil Kumar Teacher")));
    }

    @Test
    public void aFailedReplySaysWhy() throws Exception {
        Activity dashboard = signInAsAdmin();
        // Written after sign-in and before the screen opens, so only the birthdays request gets
        // the failed reply.
        Files.write(new File(data.getRoot(), "BdayList.json").toPath(), "{\"Status\":\"Failed\",\"Message\":\"No birthdays today.\"}".getBytes());
        // Clears earlier toasts so that only this screen's message can pass the check.
        ShadowToast.reset();
        Activity birthdays = AppRunner.open(dashboard, "Birthdays");
        assertEquals("No birthdays today.", ShadowToast.getTextOfLatestToast());
        // A failed reply leaves the list empty.
        assertEquals(0, ((RecyclerView) birthdays.findViewById(R.id.recyclerList)).getAdapter().getItemCount());
    }

    @Test
    public void contactUsShowsTheStoredSchool() throws Exception {
        Activity contact = AppRunner.open(signInAsAdmin(), "Contact Us");
        assertTrue(contact instanceof ContactUsActivity);
        assertTrue(AppRunner.texts(contact).containsAll(Arrays.asList("Green School", "12 Park Road", "office@green.school", "green.school")));
    }

    @Test
    public void aboutUsLoadsTheSchoolsPageUnderItsTitle() throws Exception {
        Activity dashboard = signInAsAdmin();
        // No role's grid offers About Us; its handler builds the Intent.
        ReflectionHelpers.callInstanceMethod(dashboard, "handleMenuItemClick",
                ReflectionHelpers.ClassParameter.from(Subject.class, new Subject(0, "About Us")));
        Activity page = AppRunner.follow(dashboard);
        assertEquals("About Example Academy", ((WebViewActivity) page).getSupportActionBar().getTitle());
        // The page URL is the service's base URL followed by /AboutSchool/7.html.
        assertEquals(service.getBaseUrl() + "/AboutSchool/7.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void settingsUploadsAPictureInPlaceOfTheTappedOne() throws Exception {
        Activity settings = AppRunner.open(signInAsAdmin(), "Settings");
        RecyclerView list = settings.findViewById(R.id.recyclerList);
        // The settings list shows five pictures.
        assertEquals(5, list.getAdapter().getItemCount());
        // Tapping the second row, index 1, starts a chooser for a new picture.
        list.getChildAt(1).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        ShadowToast.reset();
        // Answers the chooser with a 4×4 bitmap in the "data" extra.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The upload runs in the background, so the test waits for its toast.
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The upload names the picture after the tapped row: index 1 becomes 2.jpg.
        assertTrue(AppRunner.wasReceived(service, "ScrollerImageUpload.php ", "name=\"PicName\"")
                && AppRunner.wasReceived(service, "ScrollerImageUpload.php ", "2.jpg"));
        assertEquals("Picture 2.jpg uploaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageSlideStartsAtTheGivenPosition() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://localhost/1.jpg", "http://localhost/2.jpg", "http://localhost/3.jpg"));
        // Built directly from an Intent, so no sign-in or service is needed.
        ImageSlideActivtiy slide = Robolectric.buildActivity(ImageSlideActivtiy.class, new Intent()
                .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", images)
                .putExtra("mountcarmel.intent.extra.is_event", true)
                .putExtra(AppUtils.EXTRA_POSITION, 1)).setup().get();
        assertEquals(1, ((ViewPager) slide.findViewById(R.id.viewPager)).getCurrentItem());
        // The position starts from zero while the title counts from one: position 1 of three
        // images shows "2 / 3".
        assertEquals("2 / 3", slide.getSupportActionBar().getTitle());
    }
}
