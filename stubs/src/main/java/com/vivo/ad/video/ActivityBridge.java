/*
 * Stand-in for the closed vivo ad SDK (not its code): there is no ad server here. Only the members
 * that the ad layer calls.
 */
package com.vivo.ad.video;

/** Hands the host activity's lifecycle to a playing video. */
public interface ActivityBridge {

    void onResume();

    void onPause();
}
