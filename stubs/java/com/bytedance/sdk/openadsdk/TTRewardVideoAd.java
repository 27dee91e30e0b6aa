// Stand-in for the ByteDance (Pangle) ad SDK: a full-screen video ad, shown as a plain dialog
// that the user closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("广告")
                .setPositiveButton("关闭", null)
                .setOnDismissListener(d -> {
                    if (listener != null) listener.onAdClose();
                })
                .show();
    }
}
