/*
 * Stand-in for the closed vivo ad SDK (not its code): there is no ad server here. Only the members
 * that the ad layer calls.
 */
package com.vivo.mobilead.nativead;

public class NativeAdParams {

    private final String posId;

    private NativeAdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {

        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(posId);
        }
    }
}
