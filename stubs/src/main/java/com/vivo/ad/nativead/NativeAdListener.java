/*
 * Stand-in for the closed vivo ad SDK (not its code): there is no ad server here. Only the members
 * that the ad layer calls.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {

    void onADLoaded(List<NativeResponse> nativeResponses);

    void onNoAD(AdError adError);

    void onClick(NativeResponse nativeResponse);
}
