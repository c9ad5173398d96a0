/*
 * Loads rewarded video ads and plays them on request, reporting start, reward and failure to
 * AdManager with the stored rewar_type. onCreate builds an ad object and posts a load three
 * seconds later. goto_video_activity stores the type and posts a play message, and playVideo calls
 * the banner helper and then shows the ad through the activity's UI thread. The listener callbacks
 * keep the cycle going: completion grants the reward and reloads after 1 s, while a video error
 * retries after 3 s, and a failed request, a network error or a close retries after 10 s.
 */
package com.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.gamecontrol.GameManager;
import com.sdk.utils.AdManager;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;

public class RewardVideoAD implements UnifiedVivoRewardVideoAdListener,MediaListener {

    private static final String TAG = "RewardVideoAD";

    public static Context mContext;
    public static UnifiedVivoRewardVideoAd mVideoAD;
    public static VideoAdParams.Builder mVideoADResponse;
    private static ActivityBridge mActivityBridge;
    public static String REWARD_TYPE="REWARD_TYPE";
    private static final int SHOW_VIDEO=0;
    private static final int LOAD_AD=1;
    private static final int PLAY_AD=2;
    private static final int FINISH_ACTIVITY=3;
    private static SurfaceView mView;
    /**
     * Created without a Looper argument, so messages run on the thread whose looper was current
     * when this class was initialized.
     */
    private static Handler mHandler=new Handler(){

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case SHOW_VIDEO:
                    gotoActivityShowAd(rewar_type);
                    break;
                case LOAD_AD:
                    loadVideo();
                    break;
                case PLAY_AD:
                    playVideo();
                    break;
                case FINISH_ACTIVITY:
                    finish_video_activity();
                    break;
            }
        }
    };
    /**
     * Read by every callback that reports to AdManager. goto_video_activity sets it, and the value
     * stays until the next call.
     */
    public static int rewar_type=-1;
    private static Context mMainActivity;

    public static void onCreate(Context context) {
        mContext=context;
        init();
    }
    private static void init() {
        // Builds an ad object right away, then loads after 3 s through the handler.
        requestVideoAD();
        loadVideoDelay(3000);
    }

    public static void loadVideoDelay(long delay_time) {
        // At most one load is ever pending, and a newer call replaces the older delay. For
        // example, a 10 s retry followed by a 1 s reload leaves only the 1 s one.
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD,delay_time);
    }
    /**
     * Each call replaces mVideoAD with a new object, and playVideo uses whichever was built last.
     * The ad listener and the media listener are two separate instances.
     */
    public static void requestVideoAD(){
    final AdParams.Builder builder = new AdParams.Builder(Parms.REWARD_VIDEO_POS_ID);
    BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
    builder.setBackUrlInfo(backUrlInfo);
    mVideoAD = new UnifiedVivoRewardVideoAd(((Activity)mContext), builder.build(), new RewardVideoAD());
    mVideoAD.setMediaListener(new RewardVideoAD());
}

    public boolean can_reward=false;
    public static boolean has_video_finish=false;

    /**
     * A fresh ad object is built before each load instead of reloading the previous one.
     */
    public static void loadVideo() {
        requestVideoAD();
        mVideoAD.loadAd();
    }

    public static void playVideo(){
        try {
            // The banner call runs first, then showAd is posted to the UI thread of the activity
            // in mContext. Exceptions from either step are logged.
            BannerAD.post_show_ad_visible(0);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVideoAD.showAd((Activity) mContext);
                }
            });
        }catch (Exception e){
            MainUtils.showExceptionLog(TAG,e);
        }

    }

    public static void post_play_video(long delay_time) {
        mHandler.removeMessages(PLAY_AD);
        mHandler.sendEmptyMessageDelayed(PLAY_AD, delay_time);
    }

    /**
     * The activity passed in is only stored in mMainActivity. Playback uses mContext.
     */
    public static void goto_video_activity(int reward_type, long delay_time, Context mainActivity) {
        mMainActivity=mainActivity;
        rewar_type=reward_type;
        post_play_video(delay_time);
    }

    public static void gotoActivityShowAd(int reward_type) {

    }

    public static void post_finish_video_activity(long delay_time) {
        mHandler.removeMessages(FINISH_ACTIVITY);
        mHandler.sendEmptyMessageDelayed(FINISH_ACTIVITY, delay_time);
    }

    @Deprecated
    public static void finish_video_activity() {

    }


    public static void onResume(){
        if(mActivityBridge != null) {
            mActivityBridge.onResume();
        }
    }

    public static void  onPause(){
        if(mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    public static void onDestroy(){

    }

    public void onAdFailed(String s){
        MainUtils.show_log(TAG,"\u5e7f\u544a\u8bf7\u6c42\u5931\u8d25"+s);
        // A failed request schedules a retry in 10 s.
        loadVideoDelay(10000);
    }

    /**
     * 视频开始播放
     */
    @Override
    public void onVideoStart(){
        MainUtils.show_log(TAG,"onVideoStart");
        AdManager.onVideoAdShow(rewar_type);
        // Cleared at the start so the flag reflects only the current video.
        has_video_finish=false;
    }

    @Override
    public void onVideoPause(){

    }

    @Override
    public void onVideoPlay(){

    }

    @Override
    public void onVideoError(VivoAdError vivoAdError){

    }

    /**
     * 视频播放完成
     */
    @Override
    public void onVideoCompletion(){
        MainUtils.show_log(TAG,"\u89c6\u9891\u64ad\u653e\u5b8c\u6210\uff0c\u5956\u52b1\u53d1\u653e\u6210\u529f");
        // The reward is granted on completion, before the ad is closed. A reload follows after 1
        // s, and message 0 is sent to GameManager.handler.
        AdManager.onVideoAdReward(rewar_type);
        has_video_finish=true;
        loadVideoDelay(1000);
        GameManager.handler.sendEmptyMessage(0);
    }

    public void onVideoClose(int i){

    }

    public void onVideoCloseAfterComplete(){
        can_reward=true;
        MainUtils.show_log(TAG,"\u89c6\u9891\u64ad\u653e\u5b8c\u6210\uff0conVideoCloseAfterComplete");
    }

    public void onVideoError(String s){
        MainUtils.show_log(TAG,"\u89c6\u9891\u64ad\u653e\u9519\u8bef : "+s);
        // A playback error retries the load after 3 s.
        loadVideoDelay(3000);
    }

    public void onFrequency(){
        MainUtils.show_log(TAG,"\u5e7f\u544a\u8bf7\u6c42\u8fc7\u4e8e\u9891\u7e41");
    }

    public void onRequestLimit(){

    }

    public void onNetError(String errorDesc){
        MainUtils.show_log(TAG,errorDesc);
        // A network error reports a failed reward for the stored type, then retries after 10 s.
        AdManager.onVideoAdRewardFailed(rewar_type);
        loadVideoDelay(10000);
    }

    @Override
    public void onAdReady() {
        MainUtils.show_log(TAG,"onAdReady");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        MainUtils.show_log(TAG,"onAdFailed"+vivoAdError);
        loadVideoDelay(10000);
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClose() {
        MainUtils.show_log(TAG,"onAdClose");
        // loadVideoDelay replaces any pending load, so a close shortly after completion turns the
        // 1 s reload into one that runs 10 s after the close.
        loadVideoDelay(10000);
    }
}
