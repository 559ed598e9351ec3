package com.cymetec.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;


/** Steps the fee tests share: a tap that scrolls the dashboard's grids to the text. */
final class FeeSteps {

    /**
     * Holds only static steps and is never built.
     */
    private FeeSteps() {
    }

    /** Taps the view showing text and opens the screen it starts. */
    static Activity open(Activity screen, String text) {
        tap(screen, text);
        return AppRunner.follow(screen);
    }

    /**
     * Tries the plain tap first and scrolls lists only when it fails. On a miss it throws with
     * every shown text, so a failing test names what was on screen.
     */
    static void tap(Activity screen, String text) {
        if (!AppRunner.tap(screen, text) && !tapFurtherDown(screen.getWindow().getDecorView(), screen, text)) {
            throw new AssertionError("\"" + text + "\" is not shown; shown: " + AppRunner.texts(screen));
        }
    }

    /**
     * Under Robolectric the dashboard's grids lay out their first row only; scrolls each list
     * through its rows until the text shows, then taps it.
     */
    private static boolean tapFurtherDown(View view, Activity screen, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Position 0 is scrolled to as well. A list without an adapter is skipped.
            for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                // The condition is already true, so this returns after whatever AppRunner.waitFor
                // runs before checking, letting the scrolled rows show before the tap.
                AppRunner.waitFor(() -> true);
                if (AppRunner.tap(screen, text)) {
                    return true;
                }
            }
        } else if (view instanceof ViewGroup) {
            // Depth first, so the first list holding the text wins. Children of a RecyclerView are
            // never walked on their own, only scrolled through.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapFurtherDown(((ViewGroup) view).getChildAt(i), screen, text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
