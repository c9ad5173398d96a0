/*
 * Stand-in for the closed vivo ad SDK (not its code): there is no ad server here. Only the members
 * that the ad layer calls.
 */
package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * One native ad as the server would describe it. Whoever puts it on offer fills the fields;
 * VivoNativeAd sets the listener when it hands the ad out.
 */
public class NativeResponse {

    public int[] imgDimensions;
    public List<String> imgUrl;
    public String iconUrl;
    public int adType;
    public String title;
    public String adMarkUrl;
    public String adMarkText;
    public String adTag;
    public int appStatus;
    public NativeAdListener listener;

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    /**
     * A click on the container or on the given view is reported to the listener's onClick.
     */
    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams layoutParams, View clickView) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        };
        container.setOnClickListener(onClick);
        if (clickView != null) {
            clickView.setOnClickListener(onClick);
        }
    }
}
