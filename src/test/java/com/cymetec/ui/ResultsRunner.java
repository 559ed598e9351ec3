package com.cymetec.ui;

import android.app.Activity;

import com.cymetec.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.util.List;

import standin.SchoolServiceStandIn;

/** Serves the sample data to the stand-in, and what the results tests share. */
abstract class ResultsRunner {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    SchoolServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = AppRunner.serveSampleData(data.getRoot());
    }

    @After
    public void stopService() {
        service.stop();
    }

    List<String> shown(Activity screen) {
        AppRunner.waitFor(() -> true);
        return AppRunner.texts(screen.getWindow().getDecorView());
    }

    /** Taps what shows this text, as a user would. */
    static void tap(Activity screen, String text) {
        if (!AppRunner.tap(screen, text)) {
            throw new AssertionError("nothing shows " + text + ": " + AppRunner.texts(screen.getWindow().getDecorView()));
        }
    }
}
