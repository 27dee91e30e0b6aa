// Stand-in for the doris media picker's permission request with a granted/denied listener
// (obfuscated names as the app calls them); the work is PermissionUtils'.
package com.doris.media.picker.utils.i;

import android.app.Activity;

import com.doris.media.picker.utils.permission.PermissionUtils;

public final class g_2 {

    /** b() runs when every permission is granted, a() when any is refused. */
    public interface a {
        void b();

        default void a() {
        }
    }

    private g_2() {
    }

    public static void b(Activity activity, String rationale, a listener, String... permissions) {
        PermissionUtils.requestPermissions(activity, rationale, new PermissionUtils.PermissionListener() {
            @Override
            public void onGranted() {
                listener.b();
            }

            @Override
            public void onDenied() {
                listener.a();
            }
        }, permissions);
    }
}
