/*
 * Static ad ids and switches shared across the app. Every id starts empty and changes only through
 * its setter. adClosed is read by AdActivity, where true turns off every ad path.
 */
package com.renvolia.zehjasgn.ngnazoe.ad;

import android.text.TextUtils;

/**
 * Ad ids and switches. The launcher fills them from the server's ad config.
 */
public class AdConfig {

    /**
     * Whether the launcher asks the server for the ad config.
     */
    public static boolean useServerConfig = true;

    /**
     * When true, AdActivity skips every ad and runs the callback at once.
     */
    public static boolean adClosed = false;

    public static boolean showSplash = true;

    public static int adMode = 0;

    public static boolean bannerHidden = false;

    public static int bannerStyle = 1;

    /**
     * Read by AdSdkManager.init when the SDK starts, so it has to be set before that call.
     */
    private static String adAppId = "";
    private static String splashCodeId = "";
    private static String videoCodeId = "";
    private static String dialogCodeId = "";
    private static String bannerCodeId = "";

    /**
     * True when the config names no ad at all.
     */
    public static boolean isAllAdClosed() {
        // TextUtils.isEmpty also treats null as empty. One non-empty id makes the result false,
        // and adAppId is not checked.
        return TextUtils.isEmpty(splashCodeId) && TextUtils.isEmpty(videoCodeId)
                && TextUtils.isEmpty(dialogCodeId) && TextUtils.isEmpty(bannerCodeId);
    }

    public static String getAdAppId() {
        return adAppId;
    }

    public static void setAdAppId(String adAppId) {
        AdConfig.adAppId = adAppId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }

    public static String getVideoCodeId() {
        return videoCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        AdConfig.videoCodeId = videoCodeId;
    }

    public static String getDialogCodeId() {
        return dialogCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        AdConfig.dialogCodeId = dialogCodeId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }
}
