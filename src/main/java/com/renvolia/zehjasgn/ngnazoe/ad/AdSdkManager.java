/*
 * Thin wrapper over the ad SDK's static entry points. init needs App's context and the app id set
 * in AdConfig beforehand.
 */
package com.renvolia.zehjasgn.ngnazoe.ad;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renvolia.zehjasgn.ngnazoe.App;

/**
 * Starts the ad SDK with the configured app id.
 */
public class AdSdkManager {

    public static void init(TTAdSdk.Callback callback) {
        // The app id is read at call time, so a later setAdAppId has no effect on this start.
        TTAdSdk.init(App.getContext(), AdConfig.getAdAppId(), callback);
    }

    public static boolean isInitialized() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
