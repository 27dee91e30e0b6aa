// Stand-in for the doris media picker's PermissionUtils: explains, then asks for runtime permissions.
package com.doris.media.picker.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.permissions.XXPermissions;

public final class PermissionUtils {

    public interface PermissionListener {
        void onGranted();

        default void onDenied() {
        }
    }

    private static int requestCount;

    private PermissionUtils() {
    }

    /**
     * Held permissions go straight to onGranted. Otherwise the rationale is shown first; the request
     * goes through the activity's result registry, so the activity needs no result hook.
     */
    public static void requestPermissions(Activity activity, String rationale, PermissionListener listener, String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            listener.onGranted();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onDenied())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request((ComponentActivity) activity, listener, permissions))
                .setCancelable(false)
                .show();
    }

    private static void request(ComponentActivity activity, PermissionListener listener, String... permissions) {
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                "PermissionUtils#" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        listener.onGranted();
                    } else {
                        listener.onDenied();
                    }
                });
        launcher[0] = request;
        request.launch(permissions);
    }
}
