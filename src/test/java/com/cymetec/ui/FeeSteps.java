package com.cymetec.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import standin.SchoolServiceStandIn;

/** Steps the fee tests share: the sample data served, a user at the dashboard, a tap. */
final class FeeSteps {

    private FeeSteps() {
    }

    /** Serves a copy of the sample data, which a test may change. */
    static SchoolServiceStandIn serve(TemporaryFolder data) throws Exception {
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data.getRoot(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return AppRunner.startService(data.getRoot());
    }

    /** Signs in and, for a parent or a super admin, takes the given child or school. */
    static Activity dashboard(String user, String password, int choice) {
        Activity screen = AppRunner.follow(AppRunner.signIn(user, password));
        if (screen instanceof KidsActivity || screen instanceof SchoolActivity) {
            RecyclerView list = screen.findViewById(screen instanceof KidsActivity ? com.cymetec.R.id.recyclerKids : com.cymetec.R.id.recyclerSchools);
            list.getChildAt(choice).performClick();
            screen = AppRunner.follow(screen);
        }
        AppRunner.settle();
        return screen;
    }

    /** Taps the view showing text and opens the screen it starts. */
    static Activity open(Activity screen, String text) {
        tap(screen, text);
        return AppRunner.follow(screen);
    }

    static void tap(Activity screen, String text) {
        if (!AppRunner.tap(screen, text) && !tapFurtherDown(screen.getWindow().getDecorView(), screen, text)) {
            throw new AssertionError("\"" + text + "\" is not shown; shown: " + texts(screen));
        }
    }

    /**
     * Under Robolectric the dashboard's grids lay out their first row only; scrolls each list
     * through its rows until the text shows, then taps it.
     */
    private static boolean tapFurtherDown(View view, Activity screen, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                AppRunner.waitFor(() -> true);
                if (AppRunner.tap(screen, text)) {
                    return true;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapFurtherDown(((ViewGroup) view).getChildAt(i), screen, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<String> texts(Activity screen) {
        return AppRunner.texts(screen.getWindow().getDecorView());
    }

    /** The last request the service received for endpoint, with its body, or null. */
    static String received(SchoolServiceStandIn service, String endpoint) {
        String found = null;
        for (String line : service.received) {
            if (line.startsWith(endpoint + " ")) {
                found = line;
            }
        }
        return found;
    }
}
