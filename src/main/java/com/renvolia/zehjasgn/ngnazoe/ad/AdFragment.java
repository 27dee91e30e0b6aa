package com.renvolia.zehjasgn.ngnazoe.ad;

import android.view.ViewGroup;

import com.renvolia.zehjasgn.ngnazoe.base.BaseFragment;

/**
 * A tab whose features sit behind an ad: showAd goes through the host screen's ad and then runs
 * onLazyLoad.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * Runs after the ad closes, or at once when no ad is shown.
     */
    protected void onLazyLoad() {
    }

    protected void showAd(String key) {
        AdActivity.videoAdCount++;
        ((AdActivity) mActivity).showVideoAd(AdConfig.getVideoCodeId(), this::onLazyLoad);
    }

    protected void showBanner(ViewGroup container) {
        ((AdActivity) mActivity).showBanner(container);
    }
}
