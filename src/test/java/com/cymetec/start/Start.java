package com.cymetec.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.ui.KidsActivity;
import com.cymetec.ui.SchoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric, its host here (README): signs in with -Dstart.user and
 * -Dstart.password against the stand-in service and its sample data, saves a PNG of each screen
 * it shows under target/screens and prints the texts each shows. A parent's child and a super
 * admin's school are the first in the list unless -Dstart.choice gives another. Then it taps, in
 * turn, what shows each text of -Dstart.tap ("Text>Text>..."), following each screen that opens.
 * -Dstart.allow=true grants the location and phone permissions first, as a user allowing them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h840dp")
public class Start {

    /**
     * Numbers the screenshots so their file names sort in the order they were shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        AppRunner.startService(new File("stubs/data"));
        if (Boolean.getBoolean("start.allow")) {
            // -Dstart.allow=true: the user has allowed what the app asks for (location, phone).
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        }
        // Empty defaults let a run without the properties still reach the login screen.
        LoginActivity login = AppRunner.signIn(System.getProperty("start.user", ""), System.getProperty("start.password", ""));
        show(login);
        // A toast right after signing in is taken as the sign-in's message. The run prints it and
        // ends.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Activity screen = AppRunner.follow(login);
        if (screen instanceof KidsActivity || screen instanceof SchoolActivity) {
            AppRunner.settle();
            show(screen);
            ((RecyclerView) screen.findViewById(screen instanceof KidsActivity ? R.id.recyclerKids : R.id.recyclerSchools)).getChildAt(Integer.getInteger("start.choice", 0)).performClick();
            screen = AppRunner.follow(screen);
        }
        AppRunner.settle();
        show(screen);
        String taps = System.getProperty("start.tap", "");
        // The empty check is needed because splitting "" would yield one empty text to tap.
        for (String text : taps.isEmpty() ? new String[0] : taps.split(">")) {
            System.out.println(">> tap \"" + text + "\"");
            if (!AppRunner.tap(screen, text)) {
                System.out.println("Not on the screen: \"" + text + "\"; the run stops here.");
                return;
            }
            // Peeking leaves the intent for follow(). An intent with no component opens something
            // outside the app. getNextStartedActivity consumes it so the next tap does not see it
            // again.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = AppRunner.follow(screen);
                AppRunner.settle();
            } else if (next != null) {
                System.out.println("Opens outside the app: " + shadowOf(screen).getNextStartedActivity());
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
                // Cleared so the same message is not printed again after later taps.
                ShadowToast.reset();
            }
            show(screen);
            // A dialog has its own window, so it is drawn into a separate PNG.
            if (AppRunner.dialog() != null) {
                show(screen.getClass().getSimpleName() + "-dialog", AppRunner.dialog().getWindow().getDecorView());
            }
        }
    }

    private void show(Activity screen) throws Exception {
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        // The view must already be laid out. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++screens) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")");
        for (String text : AppRunner.texts(root)) {
            System.out.println("  " + text);
        }
    }
}
