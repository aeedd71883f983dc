/*
 * Helpers for Robolectric tests: until waits on a condition by draining the main looper between
 * short real sleeps, so work on background threads can finish and post back; shown and click find
 * a dialog's visible views by their exact text.
 */
package testsupport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class Ui {
    private Ui() {
    }

    /**
     * Runs the main looper while background threads (AsyncTask, HTTP, the notice poll) work, until
     * the condition holds or 40 s have passed.
     */
    public static void until(BooleanSupplier condition) {
        // The deadline uses nanoTime, which only moves forward, so a change of wall clock cannot
        // shorten or stretch the 40 s.
        long end = System.nanoTime() + 40_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            // idle runs only tasks already due on the main looper; it does not move the looper's
            // clock, so delayed posts stay pending.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms real sleep lets worker threads progress between drains.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so one that turned true on the last
        // pass still passes.
        assertTrue("condition not reached in 40 s", condition.getAsBoolean());
    }

    /**
     * The dialog's shown views whose text is exactly this.
     */
    public static List<View> shown(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // "好" would also find "好的".
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Keeping only shown views with the exact text drops hidden buttons and partial matches;
        // the cast assumes every match is a TextView.
        views.removeIf(v -> !v.isShown() || !text.equals(((TextView) v).getText().toString()));
        return views;
    }

    public static void click(Dialog dialog, String text) {
        List<View> views = shown(dialog, text);
        assertFalse("no view shows " + text, views.isEmpty());
        // The empty check above turns a missing view into a readable failure; with several
        // matches, the first found is clicked.
        views.get(0).performClick();
    }
}
