package com.renvolia.zehjasgn.ngnazoe.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.umeng.analytics.MobclickAgent;

/**
 * Records feature events and counts the free trials of each feature.
 */
public class AnalyticsUtil {

    /**
     * Free uses of each feature for a non-VIP.
     */
    public static final int TRIAL_COUNT = 3;

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("trial", Context.MODE_PRIVATE);
    }

    /**
     * Loads the stored trial counts.
     */
    public static void init() {
        prefs().getAll();
    }

    public static void onEvent(String key) {
        MobclickAgent.onEvent(App.getContext(), key);
    }

    public static boolean hasTrial(String key) {
        return prefs().getInt(key, 0) < TRIAL_COUNT;
    }

    public static void consumeTrial(String key) {
        prefs().edit().putInt(key, prefs().getInt(key, 0) + 1).apply();
    }
}
