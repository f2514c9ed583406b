/*
 * Test helpers that drive the app under Robolectric: start builds the activity, settle alternates
 * between the database executor and the main looper so work handed between them finishes, await
 * polls on top of settle, and query and texts read the database and the view tree for assertions.
 */
package com.lorleto.sleeprecorder;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorleto.sleeprecorder.activity.MainActivity;
import com.lorleto.sleeprecorder.db.Database;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting the app as Android does, and letting its threads settle. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** Starts App and MainActivity and runs the main looper until the home screen shows. */
    public static MainActivity start(String... grantedPermissions) {
        // Permissions are granted before the activity is built, so checks made while it is created
        // already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grantedPermissions);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the database executor and the main looper until both have nothing left to do. */
    public static void settle() {
        // Each round queues a marker on the executor and waits for it, then idles the looper; work
        // the looper hands back to the executor is caught by the next round, up to five hand-offs.
        for (int i = 0; i < 5; i++) {
            CountDownLatch done = new CountDownLatch(1);
            Database.executor.execute(done::countDown);
            try {
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Polls, settling between tries, until done holds (work on the app's own threads); fails after 10 s. */
    public static void await(BooleanSupplier done) {
        // The condition is checked once more after the loop, so a success right at the deadline
        // still passes.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The first column of the rows sql selects, comma-separated, "null" for NULL. */
    public static String query(String sql) {
        // Reads through the app's own database, so rows written by the code under test are
        // visible; no rows give an empty string, two give e.g. "1,2".
        try (Cursor c = App.instance.database.getReadableDatabase().rawQuery(sql, null)) {
            StringBuilder out = new StringBuilder();
            while (c.moveToNext()) out.append(c.isNull(0) ? "null" : c.getString(0)).append(c.isLast() ? "" : ",");
            return out.toString();
        }
    }

    /** Clicks the toolbar's navigation button (the ImageButton among its children) and settles. */
    public static void pressToolbarBack(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked, not only the first.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle();
    }

    /** The visible texts under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, even children marked VISIBLE.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
