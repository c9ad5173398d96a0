/*
 * Shows a native ad inside a transparent overlay window laid over the activity in mContext.
 * onCreate stores the context, creates the single listener instance and adds an empty FrameLayout
 * container to the window once. load_ad_delay, and both show_ad_delay overloads that route to it,
 * post a message whose handler builds a new native ad request and starts loading. When responses
 * arrive, onADLoaded keeps the first one in a static field, clears the container and, for images
 * wider than 240, inflates and fills the large-image layout into it. A close tap or an ad click
 * empties the container, and onDestroy takes the container out of the window.
 */
package com.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.R;
import com.sdk.utils.AdManager;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;
import com.sdk.utils.ViewUtils;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.HashSet;
import java.util.List;

public class NativeAD_New implements NativeAdListener {

    private static final String TAG="NativeAD_New";
    /**
     * Must be an Activity, because load_ad casts it. The window manager and the inflated layouts
     * also come from it.
     */
    public static Context mContext;
    /**
     * Created in init and handed to every request, so all SDK callbacks land on this one instance.
     */
    private static NativeAD_New mListener;
    private static VivoNativeAd mVivoNativeAd;
    /**
     * The response being shown. showLargeImageAd, renderAdLogoAndTag and setButton all read it, so
     * onADLoaded sets it before calling them.
     */
    private static NativeResponse mNativeResponse;
    private static final int SHOW_AD=0;
    private static final int LOAD_AD=1;
    /**
     * Passed to AdManager when the ad is clicked. It stays -1 until the two-argument show_ad_delay
     * sets it, and it keeps the last value for later calls.
     */
    private static int reward_type=-1;
    /**
     * Created without a Looper argument, so its messages run on the thread whose looper was
     * current when this class was initialized.
     */
    private static Handler mHandler=new Handler(){

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case SHOW_AD:
                    show_ad();
                    break;
                case LOAD_AD:
                    load_ad();
                    break;
            }
        }

    };

    /**
     * Call this before any load, because load_ad and onADLoaded read the context and the container
     * that are set up here.
     */
    public static void onCreate(Context context) {
        mContext=context;
        init();
    }

    private static void init() {
        mListener = new NativeAD_New();
        bannerLayout();
    }

    public static void load_ad_delay(long delay_time) {
        MainUtils.show_log(TAG,"load_ad_delay");
        // Dropping a pending load first merges repeated calls into one load, timed from the last
        // call. For example, calls at 0 ms and 500 ms with a 1000 ms delay load once, at 1500 ms.
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD,delay_time);
    }

    private static void load_ad(){
        MainUtils.show_log(TAG,"load_ad");
        // When MainUtils.can_show_ad_by_rate returns false, no request is made, and the previous
        // ad object and response stay as they were.
        if(MainUtils.can_show_ad_by_rate(100)==false){
            MainUtils.show_log(TAG,"can not show ad");
            return;
        }
        NativeAdParams.Builder builder = new NativeAdParams.Builder(Parms.NATIVE_INTER_POS_ID);
        // Each load builds a new ad object and replaces the old reference. Results come back to
        // mListener through onADLoaded or onNoAD.
        mVivoNativeAd = new VivoNativeAd((Activity) mContext, builder.build(), mListener);
        mVivoNativeAd.loadAd();
    }

    /**
     * Has the same effect as load_ad_delay. The ad appears from onADLoaded once the load succeeds,
     * not through a SHOW_AD message.
     */
    public static void show_ad_delay(long delay_time){
        load_ad_delay(delay_time);
    }

    /**
     * Records the type for the click report, then loads exactly like the one-argument form.
     */
    public static void show_ad_delay(int video_ad_type,long delay_time){
        MainUtils.show_log(TAG,"show_ad_delay");
        reward_type=video_ad_type;
        show_ad_delay(delay_time);
    }

    private static void show_ad(){
        MainUtils.show_log(TAG,"show_ad");
    }

    public static void onResume(){

    }

    public static void  onPause(){

    }

    /**
     * Removes the container only if it was added, then clears bannerIsInit so the next onCreate
     * builds a fresh container and adds it again.
     */
    public static void onDestroy(){
        bannerWindowManagerRemoveOrAddView(windowManager,mllContent,params,false);
        bannerIsInit=false;
    }


    /**
     * Overlay state built once by bannerLayout and shared with onDestroy, close_ad and onADLoaded.
     */
    private static WindowManager windowManager;
    private static FrameLayout mllContent;
    private static WindowManager.LayoutParams params;
    private static FrameLayout.LayoutParams ban_par;
    /**
     * True from the first bannerLayout until onDestroy.
     */
    public static boolean bannerIsInit=false;

    private static void bannerLayout(){

        // The overlay window is added once, and onDestroy removes it. Until then, later onCreate
        // calls reuse the existing container.
        if(bannerIsInit){
            MainUtils.show_log(TAG,"\u6a2a\u5e45\u5e03\u5c40\u5df2\u7ecf\u52a0\u8f7d\u8fd8\u4e0d\u7528\u91cd\u590d\u52a0\u8f7d....");
            return;
        }
        else{
            // The flag is set before the window is built. If addView then throws, the exception is
            // only logged, the flag stays true, and later onCreate calls do not try again.
            bannerIsInit=true;
        }
        mllContent = new FrameLayout(mContext);

        MainUtils.show_log(TAG,"banner Layout(final Activity activity){");
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        // FLAG_NOT_FOCUSABLE keeps key focus with the activity beneath. FLAG_NOT_TOUCH_MODAL
        // passes touches outside the overlay through to that activity.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                |WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Hides the navigation bar in immersive mode while the overlay is attached.
        params.systemUiVisibility=View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE;
        params.gravity = Gravity.CENTER;
        final int phoneWidth=ViewUtils.getPhoneWidth(mContext);
        final int phoneHeight=ViewUtils.getPhoneHeight(mContext);
        // The window and the container use the shorter screen side, so the ad fits in either
        // orientation. For example, 1080x2340 gives 1080.
        params.width=phoneWidth>phoneHeight?phoneHeight:phoneWidth;
        // The window wraps its content height, while the container is a square of the shorter
        // side. So on a 1080x2340 screen the overlay is 1080 by 1080 and centered.
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        ban_par = new FrameLayout.LayoutParams(
                phoneWidth>phoneHeight?phoneHeight:phoneWidth,
                phoneWidth>phoneHeight?phoneHeight:phoneWidth);
        ban_par.gravity= Gravity.CENTER;
        mllContent.setLayoutParams(ban_par);
        bannerWindowManagerRemoveOrAddView(windowManager,mllContent,params,true);
    }

    /**
     * Holds the views currently added through bannerWindowManagerRemoveOrAddView. Removal is
     * skipped for views not in it, so a second onDestroy, or one before onCreate, does nothing.
     */
    private static HashSet<View> windowsContainView=new HashSet<View>();

    /**
     * Adding goes through the static windowManager field and removing through the parameter; every
     * call here passes that same field. The set changes only after the window call returns, and
     * any exception is logged and swallowed.
     */
    private static void bannerWindowManagerRemoveOrAddView(WindowManager windowManager,
                                                           View removeOrAddView, WindowManager.LayoutParams layoutParams, boolean isAddView){

        try {
            if(isAddView){
                NativeAD_New.windowManager.addView(removeOrAddView, layoutParams);
                windowsContainView.add(removeOrAddView);
            }
            else{
                if(windowsContainView.contains(removeOrAddView)){
                    windowManager.removeView(removeOrAddView);
                    windowsContainView.remove(removeOrAddView);
                }
            }
        } catch (Exception e) {
            MainUtils.showExceptionLog(TAG, e);
        }
    }

    /**
     * Empties the container but keeps the overlay window attached, so the next loaded ad can go
     * into it. Before bannerLayout has run, it does nothing.
     */
    private static void close_ad(){
        if (mllContent != null)
            mllContent.removeAllViews();
    }


    /**
     * Inflates the layout and finds views by resource names, fills them from mNativeResponse, adds
     * the result to the container and registers it with the response.
     */
    private void showLargeImageAd() {
        MainUtils.show_log(TAG,"showLargeImageAd");
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mContext).inflate(ViewUtils.getLayoutResourceId("layout_stream_large_image"), null);

        final ImageView ivImage = adView.findViewById(ViewUtils.getIdResourceId("iv_image"));
        ImageView ivIcon = adView.findViewById(ViewUtils.getIdResourceId("iv_icon"));
        LinearLayout llAppInfo = adView.findViewById(ViewUtils.getIdResourceId("ll_app_info"));
        TextView tvAppTitle = adView.findViewById(ViewUtils.getIdResourceId("tv_app_title"));
        Button btnInstall = adView.findViewById(ViewUtils.getIdResourceId("btn_install"));
        TextView tvTitle = adView.findViewById(ViewUtils.getIdResourceId("tv_title"));
        ImageView close_btn=adView.findViewById(ViewUtils.getIdResourceId("native_ad_close_btn"));
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_ad();
            }
        });

        // The image height depends on the measured width, which is only known after layout, so
        // sizing and image loading wait for the first global layout pass.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the sizing runs once. Below
                // API 16 the older method name is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // 图片显示的宽度
                float imageViewWidth = ivImage.getMeasuredWidth();
                final int bitmapWidth = mNativeResponse.getImgDimensions()[0];
                final int bitmapHeight = mNativeResponse.getImgDimensions()[1];
                // Keeps the image's aspect ratio at the view's width. For example, a 1280x720
                // image in a 1080-wide view gets round(1080 / 1280 * 720) = 608. imageViewWidth is
                // a float, so this is not integer division.
                int imageViewHeight = Math.round(imageViewWidth / bitmapWidth * bitmapHeight);
                RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                imageViewParams.height = imageViewHeight;
                ivImage.setLayoutParams(imageViewParams);
                // Only the first image URL is loaded.
                Picasso.with(mContext).load(mNativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
            }
        });

        if (!TextUtils.isEmpty(mNativeResponse.getIconUrl())) {
            Picasso.with(mContext).load(mNativeResponse.getIconUrl()).into(ivIcon);
        }

        // Type 1 shows only the plain title and hides the app info row. Every other type shows the
        // app row instead; type 8 also hides the install button, and the rest style the button by
        // app status.
        if (mNativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(mNativeResponse.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(mNativeResponse.getTitle());
            if (mNativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall);
            }
        }

        renderAdLogoAndTag(adView);

        mllContent.addView(adView);
        // Registration comes last, after the view is filled and attached to the container.
        mNativeResponse.registerView(adView, null, btnInstall);
    }

    /**
     * Shows either the mark image or the mark text, never both. The text falls back in this order:
     * mark text, then ad tag, then a fixed string.
     */
    private void renderAdLogoAndTag(View contentView) {
        ImageView ivAdMarkLogo = contentView.findViewById(ViewUtils.getIdResourceId("iv_ad_mark_logo"));
        TextView tvAdMarkText = contentView.findViewById(ViewUtils.getIdResourceId("tv_ad_mark_text"));
        if (!TextUtils.isEmpty(mNativeResponse.getAdMarkUrl())) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Picasso.with(mContext).load(mNativeResponse.getAdMarkUrl()).into(ivAdMarkLogo);
        } else {
            String adMarkText;
            if (!TextUtils.isEmpty(mNativeResponse.getAdMarkText())) {
                adMarkText = mNativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(mNativeResponse.getAdTag())) {
                adMarkText = mNativeResponse.getAdTag();
            } else {
                adMarkText = "\u5e7f\u544a";
            }
            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdMarkLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(adMarkText);
        }
    }

    /**
     * Picks one of three backgrounds by app status: 0, 1, or any other value.
     */
    private void setButton(Button btnInstall) {
        int appStatus = mNativeResponse.getAPPStatus();
        switch (appStatus) {
            case 0:
                btnInstall.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.abc_textfield_search_activated_mtrl_alpha));
                break;
            case 1:
                btnInstall.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.abc_textfield_search_default_mtrl_alpha));
                break;
            default:
                btnInstall.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.abc_textfield_default_mtrl_alpha));
                break;
        }
    }

    @Override
    public void onADLoaded(List<NativeResponse> nativeResponses){
        MainUtils.show_log(TAG,"onADLoaded ");
        // Only the first response is used. A null or empty list, or a null first entry, is logged,
        // and the current container is left untouched.
        if (null != nativeResponses && nativeResponses.size() > 0 && null != nativeResponses.get(0)) {
            mNativeResponse = nativeResponses.get(0);
            mllContent.removeAllViews();
            // Element 0 of getImgDimensions is treated as the image width. If it is 240 or less,
            // the container has already been cleared and nothing is added, so no ad appears. The
            // check also keeps the divisor in the height calculation nonzero.
            if (mNativeResponse.getImgDimensions()[0] > 240) {
                showLargeImageAd();
            }

        } else {
            MainUtils.show_log(TAG,"\u8fd4\u56de\u5e7f\u544a\u5217\u8868\u4e3a\u7a7a");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs the error; no reload is scheduled here.
        MainUtils.show_log(TAG, "onAdFailed === > reason: " + adError);
    }

    @Override
    public void onClick(NativeResponse nativeResponse){
        MainUtils.show_log(TAG,"onAdClick");
        // Any click empties the container, then reports reward_type, which is -1 if it was never
        // set.
        close_ad();
        AdManager.onInterAdClick(reward_type);

    }
}
