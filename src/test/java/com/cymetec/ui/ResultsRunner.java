package com.cymetec.ui;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import standin.SchoolServiceStandIn;

/** Signs in against the stand-in with the sample data, and what the results tests share. */
abstract class ResultsRunner {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    SchoolServiceStandIn service;

    @After
    public void stopService() {
        service.stop();
    }

    /** Signs the user in with the sample data; a parent takes the first child. */
    Activity signIn(String user, String password) throws Exception {
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data.getRoot(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        service = AppRunner.startService(data.getRoot());
        Activity next = AppRunner.follow(AppRunner.signIn(user, password));
        if (next instanceof KidsActivity) {
            ((RecyclerView) next.findViewById(R.id.recyclerKids)).getChildAt(0).performClick();
            next = AppRunner.follow(next);
        }
        return next;
    }

    /** The request the service received last for the endpoint, after waiting for it. */
    String received(String endpoint) {
        AppRunner.waitFor(() -> service.received.stream().anyMatch(line -> line.startsWith(endpoint + " ")));
        List<String> lines = service.received;
        for (int i = lines.size() - 1; ; i--) {
            if (lines.get(i).startsWith(endpoint + " ")) {
                return lines.get(i);
            }
        }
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
