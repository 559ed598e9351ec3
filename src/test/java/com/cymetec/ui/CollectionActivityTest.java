/*
 * Robolectric tests of the fee collection screen, reached by scrolling the dashboard's grids
 * through FeeSteps. The tests check which figures request is sent for each sign-in and with which
 * DbCon, and which totals and rows are shown. The accountant case and the refusal case rewrite a
 * reply file in the temporary folder before opening the screen, so that only that one test sees
 * the change.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cymetec.AppRunner;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A 411dp by 840dp screen gives the lists room to lay out the rows the tests look for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp")
public class CollectionActivityTest extends SampleDataTest {

    @Test
    public void anAdminSeesTheFeeCollection() throws Exception {
        Activity collection = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Fee Collection");

        assertTrue(collection instanceof CollectionActivity);
        assertTrue(AppRunner.lastReceived(service, "FeeFiguresV2").contains("\"DbCon\":\"green_db\""));
        List<String> texts = AppRunner.texts(collection);
        // Rows join the student name with the class and section, and receipt numbers are shown as
        // sent.
        assertTrue(texts.toString(), texts.contains("Total: ₹ 20500") && texts.contains("Asha Rao-5-A") && texts.contains("R-5001-T1")
                && texts.contains("Kiran Nair-3-C") && texts.contains("R-3301") && texts.contains("6000.0"));
    }

    @Test
    public void anAccountantSeesTheFeeCollection() throws Exception {
        // The admin's sign-in answered as an accountant's (UserTypeId 8).
        File login = new File(data.getRoot(), "Login1.json");
        String text = new String(Files.readAllBytes(login.toPath()), "UTF-8");
        // Turns the admin's UserTypeId 1 into 8 in the sign-in reply; the match is exact,
        // including the space after the colon and the comma.
        Files.write(login.toPath(), text.replaceFirst("\"UserTypeId\": 1,", "\"UserTypeId\": 8,").getBytes("UTF-8"));
        Activity collection = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Fee Collection");

        // Shows that the accountant also reaches the regular figures request.
        assertTrue(AppRunner.lastReceived(service, "FeeFiguresV2") != null);
        assertTrue(AppRunner.texts(collection).contains("Asha Rao-5-A"));
    }

    @Test
    public void anEasyFeeSchoolsCollectionIsItsEasyFeeFigures() throws Exception {
        // This sign-in leads to an easy-fee school, so the figures come from EasyFeeFiguresV3 and
        // the blue_db DbCon.
        Activity collection = FeeSteps.open(AppRunner.dashboard("superadmin", "super123", 1), "Fee Collection");

        assertTrue(AppRunner.lastReceived(service, "EasyFeeFiguresV3").contains("\"DbCon\":\"blue_db\""));
        // The regular figures request must not be sent at all for this school.
        assertNull(AppRunner.lastReceived(service, "FeeFiguresV2"));
        assertTrue(AppRunner.texts(collection).contains("Neha Dsouza-4-A"));
    }

    @Test
    public void aRefusalIsShownAndNoRows() throws Exception {
        // A Failed status with a message stands for the service refusing the request.
        Files.write(new File(data.getRoot(), "FeeFiguresV2.json").toPath(), "{\"Status\":\"Failed\",\"Message\":\"Fee module is closed.\"}".getBytes("UTF-8"));
        Activity collection = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Fee Collection");

        assertEquals("Fee module is closed.", ShadowToast.getTextOfLatestToast());
        // On refusal the message is toasted and no Total row is shown.
        assertTrue(AppRunner.texts(collection).stream().noneMatch(t -> t.startsWith("Total")));
    }
}
