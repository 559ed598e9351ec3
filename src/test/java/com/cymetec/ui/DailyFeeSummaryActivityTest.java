/*
 * Robolectric tests of the daily fee summary opened from the dashboard: the regular report for the
 * admin's school, and the easy-fee report for the easy-fee school, each checked by its DbCon and
 * by the day rows and total it shows.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cymetec.AppRunner;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The taller screen lets the day rows lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp")
public class DailyFeeSummaryActivityTest extends SampleDataTest {

    @Test
    public void anAdminSeesEachDaysFees() throws Exception {
        Activity summary = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Daily Fee Summary");

        assertTrue(summary instanceof DailyFeeSummaryActivity);
        assertTrue(AppRunner.lastReceived(service, "DailyFeeReport").contains("\"DbCon\":\"green_db\""));
        List<String> texts = AppRunner.texts(summary);
        // Each day shows its date as MMM dd yyyy and its amount after "Amount : ".
        assertTrue(texts.toString(), texts.contains("Total: ₹ 26500") && texts.contains("Dec 12 2026") && texts.contains("Amount : 12000")
                && texts.contains("Dec 13 2026") && texts.contains("Amount : 6500"));
    }

    @Test
    public void anEasyFeeSchoolsDaysComeFromTheEasyFeeReport() throws Exception {
        // The extra argument 1 signs in to the easy-fee school, as the blue_db check confirms.
        Activity summary = FeeSteps.open(AppRunner.dashboard("superadmin", "super123", 1), "Daily Fee Summary");

        assertTrue(AppRunner.lastReceived(service, "DailyEasyFeeReportV2").contains("\"DbCon\":\"blue_db\""));
        assertTrue(AppRunner.texts(summary).contains("Amount : 4000"));
    }
}
