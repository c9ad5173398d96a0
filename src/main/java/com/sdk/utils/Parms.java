package com.sdk.utils;

/**
 * The ad position ids. These are placeholders: the app's own ids from the ad platform go here.
 */
public class Parms {

    public static final String NATIVE_INTER_POS_ID = "native_inter_pos_id";
    public static final String REWARD_VIDEO_POS_ID = "reward_video_pos_id";
}
