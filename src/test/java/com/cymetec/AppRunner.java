package com.cymetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.ui.KidsActivity;
import com.cymetec.ui.SchoolActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SchoolServiceStandIn;

/** Runs the app as a user would under Robolectric, against the stand-in for the school's service. */
public final class AppRunner {

    /** The stand-in that startService started last. */
    private static SchoolServiceStandIn service;

    private AppRunner() {
    }

    /** Serves dataDir; MasterServiceClient's fixed address reaches it through the proxy setting. */
    public static SchoolServiceStandIn startService(File dataDir) {
        service = SchoolServiceStandIn.start(dataDir, 0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(service.getPort()));
        return service;
    }

    /** Copies the sample data (stubs/data) into dir, where a test may change it, and serves dir. */
    public static SchoolServiceStandIn serveSampleData(File dir) throws IOException {
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return startService(dir);
    }

    /** The last request line ("Endpoint body") the service received for endpoint, or null if none. */
    public static String lastReceived(SchoolServiceStandIn service, String endpoint) {
        String found = null;
        for (String line : service.received) {
            if (line.startsWith(endpoint + " ")) {
                found = line;
            }
        }
        return found;
    }

    /** Waits until the service has received a request for endpoint, then the last one, as lastReceived. */
    public static String awaitReceived(SchoolServiceStandIn service, String endpoint) {
        waitFor(() -> lastReceived(service, endpoint) != null);
        return lastReceived(service, endpoint);
    }

    /** Whether the service received a request line that contains part. */
    public static boolean wasReceived(SchoolServiceStandIn service, String part) {
        return wasReceived(service, "", part);
    }

    /** Whether the service received a request line that starts with start and contains part. */
    public static boolean wasReceived(SchoolServiceStandIn service, String start, String part) {
        return service.received.stream().anyMatch(line -> line.startsWith(start) && line.contains(part));
    }

    /** Runs the main looper until done, while replies arrive from other threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the screen's replies arrive: runs the main looper until the service has answered all it
     * received and nothing new has come for half a second.
     */
    public static void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        int seen = -1;
        while (System.currentTimeMillis() - start < 15000) {
            shadowOf(Looper.getMainLooper()).idle();
            int received = service == null ? 0 : service.received.size();
            if (received != seen || service != null && service.answered.get() < received) {
                seen = received;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 500 && System.currentTimeMillis() - start >= 900) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog that shows over the screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Taps what shows text (or has it as content description) on the dialog over the screen, else on
     * the screen, else the options-menu item titled text, then lets the replies arrive; false if
     * nothing shows it.
     */
    public static boolean tap(Activity screen, String text) {
        Dialog dialog = dialog();
        View root = dialog == null ? screen.getWindow().getDecorView() : dialog.getWindow().getDecorView();
        View view = find(root, text, true);
        if (view == null) {
            view = find(root, text, false); // further down a scrolling list
        }
        if (view == null && dialog != null) {
            view = find(screen.getWindow().getDecorView(), text, true);
        }
        if (view != null) {
            click(view);
        } else {
            RoboMenu menu = new RoboMenu(screen);
            screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            screen.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
            MenuItem item = null;
            for (int i = 0; i < menu.size(); i++) {
                if (text.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                    item = menu.getItem(i);
                }
            }
            if (item == null) {
                return false;
            }
            screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }
        settle();
        return true;
    }

    private static View find(View view, String text, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest one above it that takes clicks (a list row, a tile, a tab). */
    private static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** Opens the screen that activity started last, as Android would, and lets its replies arrive. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the screen that activity started last and leaves it once it has sent its request to
     * endpoint, before the reply arrives; then lets the reply arrive.
     */
    @SuppressWarnings("unchecked")
    public static void leaveBeforeTheReply(Activity from, String endpoint) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next);
            leaveBeforeTheReply(screen, screen::setup, endpoint);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Does what sends a request to endpoint, leaves the screen before the reply arrives, then lets it arrive. */
    public static void leaveBeforeTheReply(ActivityController<? extends Activity> screen, Runnable send, String endpoint) {
        service.delayed = endpoint;
        try {
            send.run();
            waitFor(() -> wasReceived(service, endpoint + " ", ""));
            screen.pause().stop().destroy();
        } finally {
            service.delayed = null;
        }
        settle();
    }

    /** Fills the sign-in form, taps Login and waits for the next screen or a message. */
    public static LoginActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Signs in and, if asked to choose a child or a school, takes the first; the screen reached, settled. */
    public static Activity dashboard(String user, String password) {
        return dashboard(user, password, 0);
    }

    /** As dashboard(user, password), but takes the child or school at choice (0: the first). */
    public static Activity dashboard(String user, String password, int choice) {
        Activity screen = follow(signIn(user, password));
        if (screen instanceof KidsActivity || screen instanceof SchoolActivity) {
            RecyclerView list = screen.findViewById(screen instanceof KidsActivity ? R.id.recyclerKids : R.id.recyclerSchools);
            list.getChildAt(choice).performClick();
            screen = follow(screen);
        }
        settle();
        return screen;
    }

    /** Taps what shows text, failing if nothing does, and opens the screen it starts, settled. */
    public static Activity open(Activity screen, String text) {
        if (!tap(screen, text)) {
            throw new AssertionError("nothing shows " + text);
        }
        Activity next = follow(screen);
        settle();
        return next;
    }

    /** The texts an activity's window shows, in order. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts a screen shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
