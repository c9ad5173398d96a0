package com.sdk.utils;

import android.content.Context;

import com.sdk.ads.NativeAD_New;

public class ViewUtils {

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getLayoutResourceId(String name) {
        return getResourceId(name, "layout");
    }

    public static int getIdResourceId(String name) {
        return getResourceId(name, "id");
    }

    /**
     * Looks the resource up by name in this app's package, through the Context the ads were
     * created with.
     */
    private static int getResourceId(String name, String type) {
        Context context = NativeAD_New.mContext;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
