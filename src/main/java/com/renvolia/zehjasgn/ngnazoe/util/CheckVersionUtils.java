/*
 * Fetches the latest version from api/checkVersion. When the answer's code is 200 and its
 * versionName is numerically newer than the installed one, it shows a dialog on the screen in
 * front, and the update button opens the answer's apk address with ACTION_VIEW. Failures are only
 * printed and nothing is stored, so each checkUpdate call asks again.
 */
package com.renvolia.zehjasgn.ngnazoe.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.entity.AppUpdateModel;
import com.renvolia.zehjasgn.ngnazoe.entity.AppUpdateResp;

import rxhttp.wrapper.param.RxHttp;

/**
 * Asks the server for the latest version and offers a newer one for download.
 */
public class CheckVersionUtils {

    public static void checkUpdate() {
        RxHttp.get("api/checkVersion")
                .asClass(AppUpdateResp.class)
                .subscribe(resp -> {
                    // currentVersion may throw; RxJava then hands the exception to the error
                    // consumer, so no dialog shows.
                    if (resp.getCode() == 200 && isNewer(resp.getObj().getVersionName(), currentVersion())) {
                        showUpdateDialog(resp.getObj());
                    }
                }, Throwable::printStackTrace);
    }

    private static String currentVersion() throws PackageManager.NameNotFoundException {
        App app = App.getContext();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. 2.10.0 is newer than 2.9.9.
     */
    private static boolean isNewer(String latest, String current) {
        // Example: 2.10 against 2.9.9 splits to [2, 10] and [2, 9, 9]; the parts first differ at
        // 10 against 9, so it is newer.
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so 2.1 against 2.1.0 is equal and not newer.
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        // Non-digits are dropped and a 0 is put in front, so 3b reads as 3 and an empty part reads
        // as 0 instead of failing to parse.
        return Integer.parseInt("0" + part.replaceAll("\\D", ""));
    }

    /**
     * Shown on the screen in front; confirming opens the download address.
     */
    private static void showUpdateDialog(AppUpdateModel model) {
        Activity activity = App.getContext().getTopActivity();
        if (activity == null) {
            return;
        }
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("发现新版本 " + model.getVersionName())
                .setMessage(model.getRenewContent())
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("更新", (dialog, index) -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getApkUrl())));
                })
                .show();
    }
}
