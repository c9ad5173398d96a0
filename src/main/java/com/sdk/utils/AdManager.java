package com.sdk.utils;

/**
 * Reports the ad events to the game. The game has no logic beyond its ads, so the log is the
 * report.
 */
public class AdManager {

    private static final String TAG = "AdManager";

    public static void onInterAdClick(int reward_type) {
        MainUtils.show_log(TAG, "onInterAdClick reward_type=" + reward_type);
    }

    public static void onVideoAdShow(int reward_type) {
        MainUtils.show_log(TAG, "onVideoAdShow reward_type=" + reward_type);
    }

    public static void onVideoAdReward(int reward_type) {
        MainUtils.show_log(TAG, "onVideoAdReward reward_type=" + reward_type);
    }

    public static void onVideoAdRewardFailed(int reward_type) {
        MainUtils.show_log(TAG, "onVideoAdRewardFailed reward_type=" + reward_type);
    }
}
