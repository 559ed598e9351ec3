/*
 * Signs in once for each of five roles in turn. Each time it checks that the dashboard shows that
 * role's tiles and that the startup request named the role's entity; two roles are also checked
 * for tiles they must not show.
 */
package com.cymetec;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cymetec.ui.DashboardActivityUna;
import com.cymetec.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The five staff roles besides teacher and admin each reach the dashboard with their own tiles. */
@RunWith(RobolectricTestRunner.class)
public class OtherRolesTest extends SampleDataTest {

    private List<String> signsInTo(String user, String entity, String... tiles) {
        Activity dashboard = AppRunner.follow(AppRunner.signIn(user, user + "123"));
        assertTrue(dashboard instanceof DashboardActivityUna);
        // Tiles can arrive after the startup reply, so this waits, up to the runner's limit, until
        // every expected tile shows.
        AppRunner.waitFor(() -> AppRunner.texts(dashboard.getWindow().getDecorView()).containsAll(Arrays.asList(tiles)));
        // service.received keeps every request of the test, so the entity string is what ties the
        // match to this role.
        assertTrue(service.received.stream().anyMatch(line -> line.startsWith("GetStartupData3 ") && line.contains("\"Entity\":\"" + entity + "\"")));
        // Logs out before the next role signs in within the same test.
        AppPreferences.logout(dashboard);
        return AppRunner.texts(dashboard.getWindow().getDecorView());
    }

    @Test
    public void eachRoleSeesItsTiles() {
        List<String> transport = signsInTo("transport", "TRANSPORTINCHARGE", "Buses", "Drivers", "Settings");
        signsInTo("events", "Events", "Teacher Attendance", "Gallery");
        List<String> accounts = signsInTo("accounts", "ACCOUNTS", "Fee Collection", "Defaulters", "Daily Fee Summary", "Fee Details");
        signsInTo("academic", "ACADEMIC", "Student Attendance", "Birthdays", "Teachers Warning Cards", "Classes");
        signsInTo("office", "ADMINISTRATIVE", "Student Attendance", "Fee Collection", "Downloads", "Contacts");
        assertTrue(!transport.contains("Fee Collection") && !accounts.contains("Buses") && !accounts.contains("Birthdays"));
    }
}
