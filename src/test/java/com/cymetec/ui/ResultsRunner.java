package com.cymetec.ui;

import android.app.Activity;

import com.cymetec.AppRunner;
import com.cymetec.SampleDataTest;

import java.util.List;

/** What the results tests share. */
abstract class ResultsRunner extends SampleDataTest {

    /**
     * Reads every text in the screen's window, after a waitFor whose condition is already met.
     */
    List<String> shown(Activity screen) {
        AppRunner.waitFor(() -> true);
        return AppRunner.texts(screen.getWindow().getDecorView());
    }

    /** Taps what shows this text, as a user would. */
    static void tap(Activity screen, String text) {
        // Fails with every text on screen, so a missing label shows what was there instead.
        if (!AppRunner.tap(screen, text)) {
            throw new AssertionError("nothing shows " + text + ": " + AppRunner.texts(screen.getWindow().getDecorView()));
        }
    }
}
