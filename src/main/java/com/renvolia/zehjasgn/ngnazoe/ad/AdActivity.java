/*
 * Ad-gated screen base: each trigger routes to showVideoAd, which runs the callback at once when
 * noAds holds, or after the SDK's reward video otherwise. The static counters are shared by all
 * screens and count requests, including those that show no ad. AdFragment reaches showVideoAd and
 * showBanner through its host screen.
 */
package com.renvolia.zehjasgn.ngnazoe.ad;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvolia.zehjasgn.ngnazoe.base.BaseActivity;
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager;

import java.util.List;

/**
 * A screen whose features sit behind an ad: the trigger shows the ad unless the user is VIP or
 * ads are closed, then runs adCloseCallBack.
 */
public abstract class AdActivity extends BaseActivity {

    public static int videoAdCount = 0;
    public static int dialogAdCount = 0;

    /**
     * Runs after the ad closes, or at once when no ad is shown.
     */
    protected void adCloseCallBack() {
    }

    protected void showRewardAd(String key) {
        videoAdCount++;
        // The key argument does not take part in choosing the ad.
        showVideoAd(AdConfig.getVideoCodeId(), this::adCloseCallBack);
    }

    protected void showInterstitialAd(String key) {
        dialogAdCount++;
        showVideoAd(AdConfig.getDialogCodeId(), this::adCloseCallBack);
    }

    /**
     * Any one of the three conditions turns off both video ads and banners.
     */
    private static boolean noAds() {
        return UserManager.getInstance().isVip() || AdConfig.adClosed || !AdSdkManager.isInitialized();
    }

    /**
     * Package-private so AdFragment can pass its own callback. Every branch hands control to
     * afterAd.
     */
    void showVideoAd(String codeId, Runnable afterAd) {
        if (noAds()) {
            afterAd.run();
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).build();
        AdSdkManager.getAdManager().createAdNative(this).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load still runs afterAd, so the feature goes ahead without the ad.
                afterAd.run();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The listener is set before the show call, so it is in place before the ad can
                // end.
                ad.setRewardAdInteractionListener(afterAd::run);
                ad.showRewardVideoAd(AdActivity.this);
            }
        });
    }

    public void showBanner(ViewGroup container) {
        // With no ads, the container is left as it is and nothing is added.
        if (noAds()) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId()).build();
        AdSdkManager.getAdManager().createAdNative(this).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Clearing first makes a repeat call replace the banner rather than stack a second
                // one; only the first returned ad is shown.
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
            }
        });
    }
}
