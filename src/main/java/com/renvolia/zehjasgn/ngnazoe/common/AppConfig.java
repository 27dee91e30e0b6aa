package com.renvolia.zehjasgn.ngnazoe.common;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * Base URL of the app's server. The system property app.baseUrl points it elsewhere.
     */
    public static String baseUrl = System.getProperty("app.baseUrl", "http://127.0.0.1:8787/");

    public static String umengId = "5f8d6a3b80455950e4aa1c2e";

    public static boolean debug = false;

    public static boolean showCustomerService = false;

    public static String customerQq = "";

    public static void enableDebug() {
        android.util.Log.i("AppConfig", "debug mode, server " + baseUrl);
    }
}
