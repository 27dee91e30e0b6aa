/*
 * Startup screen that gathers ad settings, initialises the ad SDK, may show a splash ad, and then
 * opens MainActivity. init resets the static ad counters and either calls requestAdConfig or goes
 * straight to startSplash(false). The server path fills static AdConfig fields from the response,
 * retrying on error, then calls startSplash(true) through onConfigLoaded. startSplash waits 500 ms
 * and calls initAdSdk, whose callbacks choose between loadSplashAd2 and gotoMain; the splash
 * listener's close, load-fail and render-fail events also lead to gotoMain.
 */
package com.renvolia.zehjasgn.ngnazoe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.common.AppConfig;
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager;
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdConfig;
import com.renvolia.zehjasgn.ngnazoe.ad.AdSdkManager;
import com.renvolia.zehjasgn.ngnazoe.ad.AdScreenUtil;
import com.renvolia.zehjasgn.ngnazoe.base.BaseActivity;
import com.renvolia.zehjasgn.ngnazoe.loginAndVip.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class LauncherActivity extends BaseActivity {

    /**
     * Hidden until a splash ad renders; it then hosts the ad view, and onDestroy empties it.
     */
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;


    /**
     * Trace: first error 1 becomes 2 and the request is retried, second error 2 becomes 3 and it
     * is retried again, third error finds 3 > 2 and continues without config. That is three
     * requests at most.
     */
    private int retryCount = 1;

    /**
     * Umeng is initialised here, just before MainActivity starts; finishing removes the launcher
     * from the back stack, and the finish override drops its exit animation.
     */
    private void gotoMain() {
        //友盟初始化
        initUmeng();
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void initUmeng() {
        // Uses AppConfig.umengId, which requestAdConfig may already have replaced with the server
        // value.
        UMConfigure.init(this, AppConfig.umengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * runOnUiThread in both callbacks keeps the navigation and splash loading on the UI thread
     * whatever thread the SDK calls back on.
     */
    private void initAdSdk(boolean isShowSplash) {
        Log.i("广告TAG", "开始初始化");
        //初始化穿山甲
        AdSdkManager.init(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i("广告TAG", "初始化成功");
                runOnUiThread(() -> showSplashOrMain(isShowSplash));
            }

            @Override
            public void fail(int code, String msg) {
                Log.i("广告TAG", "初始化失败");
                // A failed init forces adClosed to true, so later ad code treats ads as off.
                AdConfig.adClosed = true;
                runOnUiThread(() -> proceedToMain());
            }

            private void proceedToMain() {
                gotoMain();
            }

            // All three must hold. Example: the local-config path passes isShowSplash false, so it
            // always goes straight to the main screen.
            private void showSplashOrMain(boolean isShowSplash) {
                // 判断是否需要开屏广告
                boolean splashEnabled = AdConfig.showSplash &&
                        isShowSplash &&
                        !AdConfig.adClosed;

                if (splashEnabled) {
                    loadSplashAd2(); // 加载开屏广告
                } else {
                    proceedToMain(); // 直接跳转主页面
                }
            }
        });
    }

    private void loadSplashAd2() {
        if (!AdSdkManager.isInitialized()) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = AdScreenUtil.getScreenWidth(this);
        int height = AdScreenUtil.getScreenHeight(this);
        float expressViewWidth = AdScreenUtil.getExpressViewWidth(this);
        float expressViewHeight = AdScreenUtil.getExpressViewHeight(this, height);
        // The ad slot takes its code id from AdConfig, and both accepted sizes come from the
        // screen size.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();

        // The trailing 3000 is passed as the splash load timeout in milliseconds.
        AdSdkManager.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            // A failed load or render goes straight to the main screen instead of leaving the
            // launcher showing.
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                //加载广告失败跳转主页面
                gotoMain();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                gotoMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                //渲染成功的回调
                if (csjSplashAd == null) {
                    return;
                }
                // The container is shown only once a rendered ad is available; onSplashLoadSuccess
                // does nothing because rendering drives the display.
                mSplashContainer.setVisibility(View.VISIBLE);

                //展示广告，并传入广告展示的容器
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        //广告点击回调
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // Closing the splash, for any closeType, moves on to the main screen.
                        gotoMain();
                    }
                });
            }
        }, 3000);
    }

    private void requestAdConfig() {
        RxHttpNoBodyParam param = RxHttp.get("api/queryAdIdByPackage");
        // The prefix plus the channel string names this build, e.g. channel huawei gives
        // "com.renvolia.zehjasgn.ngnazoe.huawei".
        String packageName = "com.renvolia.zehjasgn.ngnazoe." + App.getContext().getString(R.string.channel);
        param.add("packageName", packageName);
        param.asClass(AdConfigModel.class).to(RxLife.to(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel adConfig) {
                System.out.println(adConfig);
                // Settings are applied only when code is 200 and status is 1; otherwise only
                // closeAd is used, with 1 meaning ads off. In the success branch showSplash
                // becomes false only when isShowSplashAd is 1.
                if (adConfig.getCode() == 200 && 1 == adConfig.getStatus()) {
                    //请求成功
                    AdConfig.setAdAppId(adConfig.getAdAppId());
                    AdConfig.setSplashCodeId(adConfig.getSplashCodeId());
                    AdConfig.setVideoCodeId(adConfig.getVideoCodeId());
                    AdConfig.setDialogCodeId(adConfig.getDialogCodeId());
                    AdConfig.setBannerCodeId(adConfig.getBannerCodeId());
                    String channel = App.getContext().getString(R.string.channel);
                    // Each channel compares its own response field with the literal, ignoring
                    // case; a channel string not listed leaves adClosed unchanged.
                    switch (channel) {
                        case "harmony":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getHarmony());
                            break;
                        case "huawei":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getHuawei());
                            break;
                        case "xiaomi":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getXiaomi());
                            break;
                        case "oppo":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getOppo());
                            break;
                        case "vivo":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getVivo());
                            break;
                        case "honor":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getHonor());
                            break;
                        case "baidu":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getBaidu());
                            break;
                        case "three":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getThree());
                            break;
                        case "official":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getOfficial());
                            break;

                        case "tecent":
                            AdConfig.adClosed = "2.1.4".equalsIgnoreCase(adConfig.getTencent());
                            break;
                    }

                    // Runs after the channel switch, so closeAd 1 can only turn ads off, never
                    // back on.
                    if (adConfig.getCloseAd() == 1) {
                        //关闭广告
                        AdConfig.adClosed = true;
                    }

                    AdConfig.adMode = adConfig.getVacationNormal();
                    AdConfig.adMode = adConfig.getAdGeneralMode();
                    //是否展示开屏广告
                    AdConfig.showSplash = adConfig.getIsShowSplashAd() != 1;
                    // A null id or one of 5 characters or fewer keeps the current umengId.
                    if (adConfig.getUmengId() != null && adConfig.getUmengId().length() > 5) {
                        AppConfig.umengId = adConfig.getUmengId();
                    }
                } else {
                    //请求成功但是判断失败
                    AdConfig.adClosed = 1 == adConfig.getCloseAd();
                }
                /*------------------------上面是网络配置的判断------------------------------*/

                if (AdConfig.isAllAdClosed()) {
                    //穿山甲是否全部关闭广告
                    AdConfig.adClosed = true;
                }

                // Reached only after the success or failure checks and the isAllAdClosed override
                // have settled adClosed.
                onConfigLoaded();
            }

            // 当请求过程中出现异常时回调
            @Override
            public void onError(Throwable throwable) {
                //异常回调
                if (retryCount > 2) {  //重试2次
                    //继续（有可能不开启广告）
                    onConfigLoaded();
                } else {
                    // The retry reuses the same observer setup through a fresh requestAdConfig
                    // call.
                    retryCount++;
                    requestAdConfig();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void onConfigLoaded() {
        // The server path passes true so a splash may show.
        startSplash(true);
    }

    private void startSplash(boolean isShowSplash) {
        // An empty or null splash code id turns ads off, so showSplashOrMain will skip the splash.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adClosed = true;
        }
        // initAdSdk runs on the main looper 500 ms later.
        new Handler(getMainLooper()).postDelayed(() -> initAdSdk(isShowSplash), 500);
    }

    @Override
    public void finish() {
        super.finish();
        // 取消本页面的默认切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        //检测是不是桌面进入的
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // When the launch only brought an existing task to the front, this instance finishes
            // at once instead of repeating startup.
            finish();
            return;
        }

        UserManager.getInstance().init(false);
        // Both static counters are reset on each full startup.
        AdActivity.videoAdCount = 0;
        AdActivity.dialogAdCount = 0;
        //调试模式
        if (AppConfig.debug) {
            AppConfig.enableDebug();
        }

        /*-----------------------广告的-------------------*/
        if (AdConfig.useServerConfig) {
            // Server config decides ad ids and switches before any SDK work starts.
            requestAdConfig();
        } else {
            startSplash(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onDestroy() {
        // Removing the ad views before super.onDestroy releases the splash view from this
        // activity's layout.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
