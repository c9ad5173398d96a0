/*
 * Robolectric tests and shared helpers for the launcher Activity; NativeAdTest and RewardVideoTest
 * reuse the helpers that find overlay windows, advance the main looper and count log lines. The
 * test checks that starting GameManager adds one empty overlay window and that a second
 * GameManager reuses that very view.
 */
package com.gamecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sdk.ads.NativeAD_New;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {

    /** The ad layer's overlay windows: FrameLayouts added with TYPE_APPLICATION. */
    public static List<FrameLayout> overlays(GameManager activity) {
        // Shadow.extract reaches Robolectric's record of every view added through this window
        // manager.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<FrameLayout> overlays = new ArrayList<FrameLayout>();
        for (View view : windows.getViews()) {
            // Skipping the decor view leaves only views the ad layer added, and the type check
            // keeps out other FrameLayout windows.
            if (view != activity.getWindow().getDecorView() && view instanceof FrameLayout
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                overlays.add((FrameLayout) view);
            }
        }
        return overlays;
    }

    public static void idle(long ms) {
        // idleFor runs each main-looper task due within ms and moves the clock by that much, so
        // posted delays fire exactly on time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** How many of the tag's log lines start with msg. */
    public static int logCount(String tag, String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A prefix match lets callers count onAdFailed lines whatever error text follows.
            if (item.msg.startsWith(msg)) {
                count++;
            }
        }
        return count;
    }

    @Before
    public void setUp() {
        // The flag is static and outlives a test, so it is cleared for each test's GameManager to
        // set its overlay up again.
        NativeAD_New.bannerIsInit = false;
    }

    @Test
    public void startAddsOneEmptyOverlayWindow() {
        GameManager first = Robolectric.buildActivity(GameManager.class).setup().get();
        List<FrameLayout> overlays = overlays(first);
        assertEquals(1, overlays.size());
        assertEquals(0, overlays.get(0).getChildCount());

        GameManager second = Robolectric.buildActivity(GameManager.class).setup().get();
        assertEquals(1, overlays(second).size());
        assertSame(overlays.get(0), overlays(second).get(0));
    }
}
