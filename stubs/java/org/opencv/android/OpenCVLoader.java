// Stand-in for OpenCV's Android OpenCVLoader: loads the native library that the openpnp OpenCV
// jar carries for this machine. There is no OpenCV Manager app to ask, so initAsync loads it the
// same way and reports to the callback at once.
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (RuntimeException | UnsatisfiedLinkError e) {
                // The natives do not fit this machine: the caller decides what to do without them.
                return false;
            }
        }
        return true;
    }

    public static boolean initAsync(String version, Context context, BaseLoaderCallback callback) {
        boolean ok = initDebug();
        callback.onManagerConnected(ok ? BaseLoaderCallback.SUCCESS : BaseLoaderCallback.INIT_FAILED);
        return ok;
    }
}
