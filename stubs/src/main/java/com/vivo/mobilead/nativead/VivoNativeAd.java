/*
 * Stand-in for the closed vivo ad SDK (not its code): there is no ad server here. Only the members
 * that the ad layer calls.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {

    private static final int NO_AD = 1;

    /** The ads a load hands out: only those that a test's own call puts here. */
    public static final List<NativeResponse> offeredAds = new ArrayList<NativeResponse>();

    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (offeredAds.isEmpty()) {
            listener.onNoAD(new AdError(NO_AD, "no ad on offer"));
            return;
        }
        for (NativeResponse response : offeredAds) {
            response.listener = listener;
        }
        listener.onADLoaded(new ArrayList<NativeResponse>(offeredAds));
    }
}
