/*
 * Stand-in for the closed vivo ad SDK (not its code): there is no ad server here. Only the members
 * that the ad layer calls.
 */
package com.vivo.mobilead.model;

/** Where the ad returns to once the user leaves it. */
public class BackUrlInfo {

    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
