package com.sdk.ads;

import com.sdk.utils.MainUtils;

/**
 * The program loads no banner ad, so there is no banner to hide or show: the request is logged.
 */
public class BannerAD {

    private static final String TAG = "BannerAD";

    public static void post_show_ad_visible(int visible) {
        MainUtils.show_log(TAG, "post_show_ad_visible " + visible);
    }
}
