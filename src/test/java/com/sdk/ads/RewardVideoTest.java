/*
 * Robolectric tests of RewardVideoAD's load timing and playback, where the static videoOnOffer
 * decides whether a load succeeds. Times are measured from the activity's create step, because the
 * first load runs 3000 ms after it and a failed or used ad is reloaded 10000 ms later. A shown
 * video is followed through BannerAD, AdManager and GameManager's handler logs.
 */
package com.sdk.ads;

import static com.gamecontrol.GameManagerTest.idle;
import static com.gamecontrol.GameManagerTest.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.gamecontrol.GameManager;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private GameManager activity;
    /** When GameManager was created: adding the overlay window moves the clock on by a frame. */
    private long created;

    @Before
    public void setUp() {
        NativeAD_New.bannerIsInit = false;
        UnifiedVivoRewardVideoAd.videoOnOffer = false;
        ActivityController<GameManager> controller = Robolectric.buildActivity(GameManager.class).create();
        created = SystemClock.uptimeMillis();
        activity = controller.start().postCreate(null).resume().visible().get();
    }

    private void idleUntil(long msAfterCreate) {
        // Turns an offset from creation into how long to idle now; at 2999 ms after create,
        // idleUntil(3000) idles 1 ms.
        idle(created + msAfterCreate - SystemClock.uptimeMillis());
    }

    @Test
    public void failedLoadRetriesTenSecondsLater() {
        idleUntil(2999);
        assertEquals(0, logCount("RewardVideoAD", "onAdFailed"));
        // The first load runs 3000 ms after create and fails because no video is on offer.
        idleUntil(3000);
        assertEquals(1, logCount("RewardVideoAD", "onAdFailed"));

        UnifiedVivoRewardVideoAd.videoOnOffer = true;
        // The retry comes 10000 ms after the failure, at 13000.
        idleUntil(12999);
        assertEquals(0, logCount("RewardVideoAD", "onAdReady"));
        idleUntil(13000);
        assertEquals(1, logCount("RewardVideoAD", "onAdReady"));
    }

    @Test
    public void videoPlaysAfterTheDelayAndRewards() {
        UnifiedVivoRewardVideoAd.videoOnOffer = true;
        idleUntil(3000);
        // a ready ad stays until it is shown: no reload replaces it
        idleUntil(9000);
        assertEquals(1, logCount("RewardVideoAD", "onAdReady"));
        // Reward type 3, shown after 500 ms.
        RewardVideoAD.goto_video_activity(3, 500, activity);
        idle(499);
        assertEquals(0, logCount("AdManager", "onVideoAdShow"));
        idle(1);
        // Showing logs post_show_ad_visible 0, then the at-once playback reports show, reward and
        // the handler's finish message.
        assertEquals(1, logCount("BannerAD", "post_show_ad_visible 0"));
        assertEquals(1, logCount("AdManager", "onVideoAdShow reward_type=3"));
        assertEquals(1, logCount("AdManager", "onVideoAdReward reward_type=3"));
        assertTrue(RewardVideoAD.has_video_finish);
        assertEquals(1, logCount("GameManager", "video finished"));

        // the closed video's ad reloads 10000 ms later
        int ready = logCount("RewardVideoAD", "onAdReady");
        // The reload after close comes 10000 ms later.
        idle(9999);
        assertEquals(ready, logCount("RewardVideoAD", "onAdReady"));
        idle(1);
        assertEquals(ready + 1, logCount("RewardVideoAD", "onAdReady"));
    }
}
