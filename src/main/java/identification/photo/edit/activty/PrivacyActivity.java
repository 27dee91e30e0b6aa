/*
 * Shows one of two legal documents in a WebView, chosen by the integer "type" extra that start
 * puts on the intent. init configures the WebView, sets the title and calls one of two loaders.
 * Each loader asks the policy endpoint for a page path, then loads either the remote page or a
 * bundled HTML asset. After any page finishes loading, the WebViewClient calls two JavaScript
 * functions on it to fill in the company name and the app name. Every page shown here, remote or
 * bundled, is therefore expected to define setCompany and textModify.
 */
package identification.photo.edit.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ObservableLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import com.renvolia.zehjasgn.ngnazoe.base.BaseActivity;
import identification.photo.edit.entity.ChannelIdConfig;
import identification.photo.edit.entity.PolicyInfoModel;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Any type other than 0 opens the agreement view, so 0 is the only value that selects the
     * policy.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        // A missing extra reads as 0, which selects the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after every page load, including the fallback assets. Each name is spliced
                // into the script as a single-quoted string literal, and the returned value is
                // ignored.
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
// 在这里处理JavaScript方法执行完毕后的操作
                    }
                });
                webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
// 在这里处理JavaScript方法执行完毕后的操作
                    }
                });
            }
        });
        if (type == 0)
        {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        }
        else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
    }

    /**
     * Shows the loading indicator, which onComplete or onError hides. The request differs from
     * loadUserAgreement only in its umengid value and its fallback asset.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        RxHttpNoBodyParam req = RxHttp.get("api/getPolicyInfo");
        req.add("umengid", "com.renvolia.zehjasgn.ngnazoe");
        req.add("channelId", ChannelIdConfig.getValue());
        // RxLife.to(this) ties the subscription to this activity's lifecycle, so the response is
        // not delivered to a destroyed WebView.
        ObservableLife<PolicyInfoModel> request = req.asClass(PolicyInfoModel.class).to(RxLife.to(this));

        request.subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(@NonNull PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                // A 200 code means getObj carries a page path, which is appended to the server's
                // /m/ base; any other code falls back to the bundled asset.
                if (policyInfoModel.getCode() == 200) {
                    webView.loadUrl("http://203.0.113.10/m/" + policyInfoModel.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                System.out.println("onError: " + throwable.getMessage());
                hideLoading();
                // After a network or parse failure the user still sees the bundled copy of the
                // policy.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpNoBodyParam req = RxHttp.get("api/getPolicyInfo");
        // The ".UserRule" suffix on the same key asks the endpoint for the agreement instead of
        // the policy.
        req.add("umengid", "com.renvolia.zehjasgn.ngnazoe.UserRule");
        req.add("channelId", ChannelIdConfig.getValue());
        ObservableLife<PolicyInfoModel> request = req.asClass(PolicyInfoModel.class).to(RxLife.to(this));

        request.subscribe(new DisposableObserver<PolicyInfoModel>() {

            @Override
            public void onNext(@NonNull PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                if (policyInfoModel.getCode() == 200) {
                    webView.loadUrl("http://203.0.113.10/m/" + policyInfoModel.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                System.out.println("onError: " + throwable.getMessage());
                hideLoading();
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }
}
