/*
 * Robolectric tests of NativeAD_New's native interstitial: each test puts chosen NativeResponse
 * objects in VivoNativeAd.offeredAds, asks for an ad, advances the main looper and inspects the
 * one overlay FrameLayout that starting GameManager added. They cover the show delay, closing by
 * button or click, the views chosen by ad type, app status and ad-mark fields, the image aspect
 * ratio, refusal of a small image or an empty offer, and a later load request replacing a pending
 * one. setUp empties the static offer list and the banner flag so no test sees another's state.
 */
package com.sdk.ads;

import static com.gamecontrol.GameManagerTest.idle;
import static com.gamecontrol.GameManagerTest.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gamecontrol.GameManager;
import com.gamecontrol.GameManagerTest;
import com.gamecontrol.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /**
     * Kept so a test can destroy the activity it started.
     */
    private ActivityController<GameManager> controller;
    private GameManager activity;
    private FrameLayout overlay;

    @Before
    public void setUp() {
        NativeAD_New.bannerIsInit = false;
        VivoNativeAd.offeredAds.clear();
        controller = Robolectric.buildActivity(GameManager.class).setup();
        activity = controller.get();
        overlay = overlay(activity);
    }

    private static FrameLayout overlay(GameManager activity) {
        // Fails unless exactly one overlay exists, which every test's starting state relies on.
        assertEquals(1, GameManagerTest.overlays(activity).size());
        return GameManagerTest.overlays(activity).get(0);
    }

    private static NativeResponse offer(int width, int adType, String title) {
        NativeResponse ad = new NativeResponse();
        // Only the width varies while the height stays 720, so 1280 gives a 16:9 image and 240 one
        // the ad layer refuses.
        ad.imgDimensions = new int[] {width, 720};
        // The file does not exist, so the tests depend only on views and layout, not on a loaded
        // picture.
        ad.imgUrl = Collections.singletonList("file:///nonexistent/ad.png");
        ad.adType = adType;
        ad.title = title;
        // Clearing first makes each offer replace the previous one, so a load hands out just this
        // ad.
        VivoNativeAd.offeredAds.clear();
        VivoNativeAd.offeredAds.add(ad);
        return ad;
    }

    /** Loads now and returns the drawn ad's view. */
    private View show() {
        // Reward type 5 and delay 0; idle(0) then runs the posted load, after which exactly one ad
        // view must be drawn.
        NativeAD_New.show_ad_delay(5, 0);
        idle(0);
        assertEquals(1, overlay.getChildCount());
        return overlay.getChildAt(0);
    }

    @Test
    public void showDrawsTheAdAfterTheDelay() {
        offer(1280, 2, "Title");
        // Reward type 4 with a 100 ms delay: at 99 ms nothing is drawn, at 100 ms the ad appears.
        NativeAD_New.show_ad_delay(4, 100);
        idle(99);
        assertEquals(0, overlay.getChildCount());
        idle(1);
        assertEquals(1, overlay.getChildCount());
        View ad = overlay.getChildAt(0);
        assertEquals("Title", ((TextView) ad.findViewById(R.id.tv_app_title)).getText().toString());
        // Ad type 2 puts the title in the app row, so the plain title view is hidden.
        assertEquals(View.GONE, ad.findViewById(R.id.tv_title).getVisibility());

        // once laid out, the image's height keeps the ad image's aspect ratio
        ImageView image = ad.findViewById(R.id.iv_image);
        assertTrue(image.getMeasuredWidth() > 0);
        // Height follows width * 720 / 1280; an image 640 px wide gets a height of 360.
        assertEquals(Math.round(image.getMeasuredWidth() / 1280f * 720), image.getLayoutParams().height);
    }

    @Test
    public void closeButtonEmptiesTheOverlayAndTheWindowStays() {
        offer(1280, 2, "Title");
        show().findViewById(R.id.native_ad_close_btn).performClick();
        assertEquals(0, overlay.getChildCount());
        // The overlay is emptied but the same window stays attached for later ads.
        assertEquals(overlay, overlay(activity));
    }

    @Test
    public void destroyRemovesTheOverlayAndTheNextGameManagerShowsAdsInItsOwn() {
        controller.destroy();
        // Destroying the activity removes its overlay window; the next GameManager gets a new one,
        // and the drawn ad must use that new activity as its Context, not the destroyed one.
        assertTrue(GameManagerTest.overlays(activity).isEmpty());
        activity = Robolectric.buildActivity(GameManager.class).setup().get();
        overlay = overlay(activity);
        offer(1280, 2, "Title");
        assertSame(activity, show().getContext());
    }

    @Test
    public void clickClosesTheAdAndReportsTheRewardType() {
        offer(1280, 2, "Title");
        NativeAD_New.show_ad_delay(7, 0);
        idle(0);
        // A click on the container reaches the listener through NativeResponse.registerView, which
        // closes the ad and logs the reward type given to show_ad_delay.
        overlay.getChildAt(0).performClick();
        assertEquals(0, overlay.getChildCount());
        assertEquals(1, logCount("AdManager", "onInterAdClick reward_type=7"));
    }

    @Test
    public void adTypeChoosesTitleOrAppRow() {
        // Type 1 shows only the plain title; types 8 and 2 show the app row, and of those only
        // type 2 shows the install button.
        offer(1280, 1, "Plain");
        View ad = show();
        assertEquals(View.GONE, ad.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals("Plain", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());

        offer(1280, 8, "App");
        ad = show();
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.btn_install).getVisibility());

        offer(1280, 2, "App");
        assertEquals(View.VISIBLE, show().findViewById(R.id.btn_install).getVisibility());
    }

    @Test
    public void appStatusChoosesTheInstallButtonBackground() {
        NativeResponse ad = offer(1280, 2, "App");
        // Statuses 0, 1 and 5 each map to their own install-button drawable; the same offered ad
        // is changed and drawn again on each pass.
        int[] statuses = {0, 1, 5};
        int[] backgrounds = {
                R.drawable.abc_textfield_search_activated_mtrl_alpha,
                R.drawable.abc_textfield_search_default_mtrl_alpha,
                R.drawable.abc_textfield_default_mtrl_alpha};
        for (int i = 0; i < statuses.length; i++) {
            ad.appStatus = statuses[i];
            View button = show().findViewById(R.id.btn_install);
            // getCreatedFromResId tells which drawable resource the background was built from.
            assertEquals(backgrounds[i], shadowOf(button.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void adMarkTakesLogoThenTextThenTagThenFallback() {
        // Each step clears the source with the highest priority, so the next must show: logo URL,
        // then mark text, then tag.
        NativeResponse ad = offer(1280, 2, "App");
        ad.adMarkUrl = "file:///nonexistent/mark.png";
        ad.adMarkText = "Mark";
        ad.adTag = "Tag";
        View view = show();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_ad_mark_logo).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_ad_mark_text).getVisibility());

        ad.adMarkUrl = null;
        assertEquals("Mark", markText(show()));
        // An empty mark text counts as absent, like null, so the tag is used.
        ad.adMarkText = "";
        assertEquals("Tag", markText(show()));
        ad.adTag = null;
        view = show();
        assertEquals(View.GONE, view.findViewById(R.id.iv_ad_mark_logo).getVisibility());
        // With no source set a fallback label appears; the test only requires it to be non-empty
        // and not the old tag.
        assertFalse(markText(view).isEmpty());
        assertNotEquals("Tag", markText(view));
    }

    private static String markText(View ad) {
        TextView text = ad.findViewById(R.id.tv_ad_mark_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        return text.getText().toString();
    }

    @Test
    public void smallImageOrNoAdLeavesTheOverlayEmpty() {
        offer(1280, 2, "App");
        // An ad is shown first so the test proves that a refused load leaves the overlay empty,
        // not holding the old ad.
        show();
        offer(240, 2, "Small");
        NativeAD_New.load_ad_delay(0);
        idle(0);
        assertEquals(0, overlay.getChildCount());

        // An empty offer makes the load report onNoAD, which NativeAD_New logs once under
        // onAdFailed.
        VivoNativeAd.offeredAds.clear();
        NativeAD_New.load_ad_delay(0);
        idle(0);
        assertEquals(0, overlay.getChildCount());
        assertEquals(1, logCount("NativeAD_New", "onAdFailed"));
    }

    @Test
    public void repeatedLoadsMakeOneLoadAndTheLastDelayWins() {
        // The second request cancels the pending first one: a single load_ad runs, at 300 ms
        // rather than 100 ms.
        NativeAD_New.load_ad_delay(100);
        NativeAD_New.load_ad_delay(300);
        // Counted after the requests, so load_ad lines logged earlier or by the requests
        // themselves don't affect the check.
        int calls = logCount("NativeAD_New", "load_ad");
        idle(299);
        assertEquals(calls, logCount("NativeAD_New", "load_ad"));
        idle(1);
        assertEquals(calls + 1, logCount("NativeAD_New", "load_ad"));
    }
}
