/*
 * Test-side launcher and helpers. The start test runs MainActivity under Robolectric with a live
 * SdkServer and taps the views named in the taps system property, settling the main looper after
 * each tap so request answers are delivered. MainActivityTest reuses tap, floats, settle and
 * runUntil.
 */
package com.pelviria.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.server.SdkServer;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn test -Dtest=Start -Dtaps=loginBtn,payBtn` starts the SDK server stand-in, opens
 * MainActivity and taps the views named in taps in order (resource entry names; `back` presses the
 * back key, `float` taps the SDK's float tool), so that what the activity prints shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SdkServer server = new SdkServer();
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            // An unset property gives the empty string, whose split yields one empty name; that
            // name, like one from a doubled comma, is skipped below.
            for (String name : System.getProperty("taps", "").split(",")) {
                if (!name.isEmpty()) {
                    tap(activity, name);
                    settle();
                }
            }
        } finally {
            server.stop();
        }
    }

    static void tap(Activity activity, String name) {
        if ("back".equals(name)) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else if ("float".equals(name)) {
            // Clicks the first view showing the float's text; with no float shown, get(0) throws.
            floats(activity).get(0).performClick();
        } else {
            // Finds the id by resource entry name within the app's own package.
            activity.findViewById(OutilTool.getIdByName(name, "id", activity.getPackageName(), activity))
                    .performClick();
        }
    }

    /**
     * The float tools shown over the activity
     */
    static ArrayList<View> floats(Activity activity) {
        ArrayList<View> views = new ArrayList<>();
        // Matches by the button text ZsPlatform gives the float, ignoring case and accepting text
        // that contains it, so any other such view also counts.
        activity.getWindow().getDecorView().findViewsWithText(views, "切换账号", View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /**
     * Runs the main looper while the requests a tap started come back
     */
    static void settle() throws InterruptedException {
        // A condition that never holds runs all 40 steps, about 1 s.
        runUntil(() -> false, 40);
    }

    /**
     * Runs the main looper for at most steps times 25 ms, until done; whether it is done
     */
    static boolean runUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            // idle runs the answers already posted to the main looper, and the sleep gives request
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more, so a condition that became true during the last step is still
        // reported.
        return done.getAsBoolean();
    }
}
