/*
 * Runs the contacts tabs as admin, teacher and academic users against the sample service, checking
 * the requests sent, the entries listed, and the dial or call intents started. The class and
 * teacher requests follow the Contacts tap alone, while the office request waits until the tab at
 * index 2 is selected. Empty and failure replies are set up by writing a reply file under the
 * request's name before the screen asks for it.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.AppRunner;
import com.cymetec.Fragment.OfficeContactNumberFragment;
import com.cymetec.R;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactNumberTabActivityTest extends SampleDataTest {

    /**
     * Logs in as the given user through the dashboard helper and returns the screen opened from
     * its Contacts tile.
     */
    private Activity openContacts(String user, String password) {
        return AppRunner.open(AppRunner.dashboard(user, password), "Contacts");
    }

    @Test
    public void aClassesStudentsAreListedAndOneIsDialled() {
        Activity contacts = openContacts("admin", "admin123");
        assertTrue(contacts instanceof ContactNumberTabActivity);
        // An admin's request carries only the database key, whereas a teacher's request uses
        // GetAllClassContacts with a TeacherId, as the last test checks.
        assertTrue(AppRunner.wasReceived(service, "GetAllClassContactsForAdmin {\"DbCon\":\"green_db\"}", ""));
        assertTrue(AppRunner.texts(contacts).contains("II-B"));

        AppRunner.tap(contacts, "V-A");
        Activity students = AppRunner.follow(contacts);
        List<String> shown = AppRunner.texts(students);
        assertTrue(shown.toString(), shown.contains("V-A") && shown.contains("Asha Rao") && shown.contains("9800022222")
                && shown.contains("Father's Name : Mohan Das"));
        // The number dialled by Call, 9800011111, differs from the 9800022222 shown in the row, so
        // the test checks the intent rather than the shown text.
        AppRunner.tap(students, "Call");
        Intent dial = shadowOf(students).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800011111", dial.getDataString());
    }

    @Test
    public void aReplyWithoutClassContactsListsNoClass() throws Exception {
        // A success reply without any class contacts must list no class and leave no dialog open.
        Files.write(new File(data.getRoot(), "GetAllClassContactsForAdmin.json").toPath(),
                "{\"Status\":\"Success\",\"Message\":\"\"}".getBytes());
        Activity contacts = openContacts("admin", "admin123");
        assertFalse(AppRunner.texts(contacts).contains("II-B"));
        assertNull(AppRunner.dialog());
    }

    @Test
    public void aTeachersReplyWithoutClassContactsListsNoClass() throws Exception {
        Files.write(new File(data.getRoot(), "GetAllClassContacts.json").toPath(), "{\"Status\":\"Success\",\"Message\":\"\"}".getBytes());
        assertFalse(AppRunner.texts(openContacts("teacher", "teacher123")).contains("VI-C"));
    }

    @Test
    public void theTeachersAreListedOnceAndTheOfficeIsCalled() {
        Activity contacts = openContacts("admin", "admin123");
        AppRunner.tap(contacts, "TEACHERS");
        assertTrue(AppRunner.wasReceived(service, "GetAllTeachers ", ""));
        List<String> shown = AppRunner.texts(contacts);
        // A frequency of one shows the teacher is not listed twice, and the index comparison fixes
        // the order of the two teachers.
        assertEquals(1, Collections.frequency(shown, "Anil Kumar"));
        assertTrue(shown.indexOf("Anil Kumar") < shown.indexOf("Leela Iyer"));

        // CALL_PHONE is granted before the office phone icon is tapped, and with it granted the
        // tap must start ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppRunner.tap(contacts, "OFFICE");
        assertTrue(AppRunner.wasReceived(service, "GetAllGenericContacts ", ""));
        assertTrue(AppRunner.texts(contacts).contains("Transport desk"));
        // The office fragment is found by type among the activity's fragments. Its first row's
        // phone icon calls a number whose spaces and dash are kept in the tel URI.
        Fragment office = ((ContactNumberTabActivity) contacts).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof OfficeContactNumberFragment).findFirst().get();
        RecyclerView list = office.getView().findViewById(R.id.recyclerPreviousWork);
        list.getChildAt(0).findViewById(R.id.imgPhone).performClick();
        AppRunner.settle();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:080-2222 1000", call.getDataString());
    }

    @Test
    public void leavingTheContactsBeforeTheTeachersAreRefused() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Files.write(new File(data.getRoot(), "GetAllTeachers.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}".getBytes());
        assertTrue(AppRunner.tap(dashboard, "Contacts"));
        AppRunner.leaveBeforeTheReply(dashboard, "GetAllTeachers");
    }

    @Test
    public void leavingTheContactsBeforeTheClassesAreRefused() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Files.write(new File(data.getRoot(), "GetAllClassContactsForAdmin.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}".getBytes());
        assertTrue(AppRunner.tap(dashboard, "Contacts"));
        AppRunner.leaveBeforeTheReply(dashboard, "GetAllClassContactsForAdmin");
    }

    @Test
    public void leavingTheContactsBeforeTheOfficeIsRefused() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Files.write(new File(data.getRoot(), "GetAllGenericContacts.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}".getBytes());
        assertTrue(AppRunner.tap(dashboard, "Contacts"));
        // The contacts screen is built from the dashboard's started intent so that its controller
        // can be passed on. Selecting the tab at index 2 sends the office request, which gets the
        // failure reply.
        ActivityController<ContactNumberTabActivity> contacts = Robolectric.buildActivity(ContactNumberTabActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        AppRunner.settle();
        TabLayout tabs = contacts.get().findViewById(R.id.tab_layout);
        AppRunner.leaveBeforeTheReply(contacts, tabs.getTabAt(2)::select, "GetAllGenericContacts");
    }

    @Test
    public void anAcademicUsersContactsTileOpensTheContacts() {
        assertTrue(openContacts("academic", "academic123") instanceof ContactNumberTabActivity);
    }

    @Test
    public void aTeacherSeesTheirOwnClasses() {
        Activity contacts = openContacts("teacher", "teacher123");
        // A teacher's class request carries their id as the string 31.
        assertTrue(AppRunner.wasReceived(service, "GetAllClassContacts ", "\"TeacherId\":\"31\""));
        assertTrue(AppRunner.texts(contacts).contains("VI-C"));
    }
}
