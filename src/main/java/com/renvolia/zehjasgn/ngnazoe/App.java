/*
 * Application subclass that exposes itself through a static getter, tracks the activity created or
 * resumed last, and hands out app storage folders. onCreate sets the static instance, so
 * getContext returns null until the application has been created. The lifecycle callbacks keep
 * topActivity current for getTopActivity. Each path getter builds its folder on demand through
 * folder.
 */
package com.renvolia.zehjasgn.ngnazoe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.io.File;

public class App extends Application {

    /**
     * Set in onCreate and never cleared.
     */
    private static App instance;

    private Activity topActivity;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only created, resumed and destroyed events change topActivity; the other callbacks do
        // nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // If an older screen is destroyed after a newer one took its place, the newer one
                // stays recorded.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /**
     * The screen created or resumed last, for dialogs opened outside a screen; null when none is
     * left.
     */
    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * Folder for saved pictures.
     */
    public String getSavePath() {
        return folder(getExternalFilesDir(null), "save");
    }

    /**
     * Folder for cut-out ID photos.
     */
    public String getIdPhotoPath() {
        return folder(getExternalFilesDir(null), "idphoto");
    }

    /**
     * Folder for matting results.
     */
    public String getMattingPath() {
        return folder(getExternalFilesDir(null), "matting");
    }

    /**
     * Folder for the editor's intermediate files.
     */
    public String getCachePath() {
        return folder(getCacheDir(), "edit");
    }

    /**
     * Creates the folder and any missing parents, ignores mkdirs' result, and returns the absolute
     * path either way, e.g. getCachePath gives the cache dir plus "/edit".
     */
    private static String folder(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
