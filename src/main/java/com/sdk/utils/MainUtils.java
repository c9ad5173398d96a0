/*
 * Static debug and error logging through android.util.Log, plus a percent roll drawn from one
 * shared Random.
 */
package com.sdk.utils;

import android.util.Log;

import java.util.Random;

public class MainUtils {

    private static final Random random = new Random();

    public static void show_log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showExceptionLog(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }

    /**
     * True with a chance of rate percent: 100 always, 0 never.
     */
    public static boolean can_show_ad_by_rate(int rate) {
        // nextInt(100) gives 0 to 99, so rate 30 passes on 30 of those values.
        return random.nextInt(100) < rate;
    }
}
