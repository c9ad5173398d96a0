/*
 * Stand-in for the closed vivo ad SDK (not its code): there is no ad server here. Only the members
 * that the ad layer calls.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {

    private final String posId;
    private final BackUrlInfo backUrlInfo;

    private AdParams(String posId, BackUrlInfo backUrlInfo) {
        this.posId = posId;
        this.backUrlInfo = backUrlInfo;
    }

    public static class Builder {

        private final String posId;
        private BackUrlInfo backUrlInfo;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public AdParams build() {
            return new AdParams(posId, backUrlInfo);
        }
    }
}
