/*
 * Screen sizes from the display metrics: pixel counts, and dp values for express ads made by
 * dividing by the density.
 */
package com.renvolia.zehjasgn.ngnazoe.ad;

import android.content.Context;

/**
 * Screen sizes for ad requests: pixels, and dp for express ads.
 */
public class AdScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getExpressViewWidth(Context context) {
        // E.g. 1080 px wide at density 3.0 gives 360 dp.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static float getExpressViewHeight(Context context, int height) {
        // height is in pixels, so 300 px at density 2.0 gives 150 dp.
        return height / context.getResources().getDisplayMetrics().density;
    }
}
