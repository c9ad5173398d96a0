/*
 * Stand-in for the closed vivo ad SDK (not its code): there is no ad server here. Only the members
 * that the ad layer calls.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {

    private static final int NO_AD = 1;
    private static final int NOT_LOADED = 2;

    /** Whether a load finds a video: only a test's own call sets it. */
    public static boolean videoOnOffer = false;

    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded = false;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        if (!videoOnOffer) {
            listener.onAdFailed(new VivoAdError(NO_AD, "no video on offer"));
            return;
        }
        loaded = true;
        listener.onAdReady();
    }

    /**
     * Plays a loaded video through at once, reporting the whole playback. A video plays once.
     */
    public void showAd(Activity activity) {
        if (!loaded) {
            listener.onAdFailed(new VivoAdError(NOT_LOADED, "ad not loaded"));
            return;
        }
        loaded = false;
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
        listener.onAdClose();
    }
}
