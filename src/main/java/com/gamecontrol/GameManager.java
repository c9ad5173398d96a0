package com.gamecontrol;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sdk.ads.NativeAD_New;
import com.sdk.ads.RewardVideoAD;
import com.sdk.utils.MainUtils;

/**
 * The launcher Activity: it creates the ad layer and forwards its lifecycle to it.
 */
public class GameManager extends Activity {

    private static final String TAG = "GameManager";
    private static final int VIDEO_FINISH = 0;

    /**
     * RewardVideoAD sends message 0 here when a reward video completes. The game has no logic
     * beyond its ads, so it is only logged.
     */
    public static Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_FINISH:
                    MainUtils.show_log(TAG, "video finished");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAD_New.onCreate(this);
        RewardVideoAD.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeAD_New.onResume();
        RewardVideoAD.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeAD_New.onPause();
        RewardVideoAD.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAD_New.onDestroy();
        RewardVideoAD.onDestroy();
    }
}
