/*
 * Checks the main screen and the screens reached from it: the four tabs and their pages, the
 * banner removed for a VIP, the update dialog driven by the latest-version data from the backend,
 * the rows on the mine page, both about screens, the policy pages and their local fallbacks, and
 * feedback validation. open builds and sets up any activity with an intent, and text reads a
 * TextView as a string. Static AppConfig flags set in a test are reset before it ends.
 */
package com.renvolia.zehjasgn.ngnazoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.renvolia.zehjasgn.ngnazoe.activity.AboutUsActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.MainActivity;
import com.renvolia.zehjasgn.ngnazoe.adapter.FragmentAdapter;
import com.renvolia.zehjasgn.ngnazoe.common.AppConfig;
import com.renvolia.zehjasgn.ngnazoe.fragment.HomeFrament;
import com.renvolia.zehjasgn.ngnazoe.fragment.Tab2Frament;
import com.renvolia.zehjasgn.ngnazoe.fragment.Tab3Frament;
import com.renvolia.zehjasgn.ngnazoe.loginAndVip.ui.MineFragment;
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import identification.photo.edit.activty.AboutActivity;
import identification.photo.edit.activty.FeedbackActivity;
import identification.photo.edit.activty.PrivacyActivity;

public class MainScreenTest extends AppTestBase {

    /**
     * A null intent gives the activity Robolectric's default launch intent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fourTabsEachShowTheirPageAndAVipHasNoBanner() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        // Pages and names are listed in tab order, so index i checks tab i.
        Class<?>[] pages = {HomeFrament.class, Tab2Frament.class, Tab3Frament.class, MineFragment.class};
        String[] names = {"首页", "照片处理", "轻松拍照", "我的"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabs.getTab(i).getText());
            tabs.selectTab(i);
            // Idling the main looper lets the pager move to the selected page before its current
            // item is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass());
        }
        // The pager returns false for a touch, so swiping between pages is off and only the tabs
        // change the page.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        ViewGroup banner = main.findViewById(R.id.bannerView);
        // A placeholder child stands in for a loaded banner; pausing and resuming as a VIP must
        // remove it.
        banner.addView(new View(main));
        UserManager.getInstance().setVip(true);
        controller.pause().resume();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aNewerVersionBringsTheUpdateDialogWhoseConfirmOpensTheApk() {
        // A version name above the build's own triggers the dialog, and its confirm button opens
        // apkUrl in a VIEW intent.
        backend.setLatestVersion("versionName", "2.1.10");
        backend.setLatestVersion("apkUrl", "http://127.0.0.1/app.apk");
        open(MainActivity.class, null);
        waitFor(() -> showsText("更新"));
        click(ShadowDialog.getLatestDialog(), "更新");
        Intent apk = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("http://127.0.0.1/app.apk", apk.getDataString());
    }

    @Test
    public void theSameVersionBringsNoDialog() {
        open(MainActivity.class, null);
        // Two seconds of wall time are allowed for the version check to finish before asserting
        // that no dialog appeared.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theMineRowsOpenTheirScreens() {
        View page = open(MainActivity.class, null).getSupportFragmentManager().getFragments().get(3).requireView();
        // The default user name is 用户 followed by one to three digits.
        assertTrue(((TextView) page.findViewById(R.id.tv_person)).getText().toString().matches("用户\\d{1,3}"));
        int[] rows = {R.id.layoutAbout, R.id.layoutPrivacy, R.id.policy, R.id.feedback};
        Class<?>[] screens = {AboutUsActivity.class, PrivacyActivity.class, PrivacyActivity.class, FeedbackActivity.class};
        // A type of -1 means no extra was sent; the privacy row sends 0 and the policy row sends
        // 1, both to PrivacyActivity.
        int[] types = {-1, 0, 1, -1};
        for (int i = 0; i < 4; i++) {
            click(page.findViewById(rows[i]));
            Intent next = nextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("type", -1));
        }
    }

    @Test
    public void aboutUsShowsTitleVersionAndTheServiceLinesWhenEnabled() {
        AboutUsActivity about = open(AboutUsActivity.class, null);
        assertEquals("关于我们", ((QMUITopBarLayout) about.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        assertEquals("V2.1.4", text(about, R.id.tv_app_version));
        assertEquals(View.GONE, about.findViewById(R.id.tv_customer_service).getVisibility());
        // The top bar's back arrow finishes the screen.
        click(about.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back));
        assertTrue(about.isFinishing());

        // The customer-service line shows only when the static flag is on, formatted with the QQ
        // number.
        AppConfig.showCustomerService = true;
        AppConfig.customerQq = "10000";
        assertEquals("客服QQ: 10000", text(open(AboutUsActivity.class, null), R.id.tv_customer_service));
        AppConfig.showCustomerService = false;
    }

    @Test
    public void theOtherAboutShowsItsVersion() {
        assertEquals("V1.1", text(open(AboutActivity.class, null), R.id.tvVersion));
    }

    private static void assertPolicyLoads(int type, String url) {
        WebView web = open(PrivacyActivity.class, new Intent().putExtra("type", type)).findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePolicyScreenLoadsTheBackendsPage() {
        // Type 0 loads the privacy page served by the backend for this package.
        assertPolicyLoads(0, "http://203.0.113.10/m/policy/com.renvolia.zehjasgn.ngnazoe.html");
    }

    @Test
    public void thePolicyScreensFallBackToTheirAssetPages() {
        // With no user-rule page, type 1 loads the bundled user agreement; with the backend
        // stopped, type 0 loads the bundled privacy policy.
        backend.setPolicyPage("com.renvolia.zehjasgn.ngnazoe.UserRule", null);
        assertPolicyLoads(1, "file:///android_asset/user_agreement.html");
        backend.stop();
        assertPolicyLoads(0, "file:///android_asset/privacy_policy.html");
    }

    @Test
    public void feedbackSelectsOneLabelAndNeedsBothFields() {
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        click(feedback.findViewById(R.id.qtv2));
        // Selecting qtv2 colours it green and turns qtv1 grey, so only one label is selected at a
        // time.
        assertEquals(Color.parseColor("#A1A1A1"), ((TextView) feedback.findViewById(R.id.qtv1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#5DB9A1"), ((TextView) feedback.findViewById(R.id.qtv2)).getCurrentTextColor());

        ((TextView) feedback.findViewById(R.id.et_advice)).setText("建议");
        // Advice alone is rejected and the screen stays open.
        click(feedback.findViewById(R.id.qib_submit));
        assertTrue(showsText("请先填写意见或者联系方式"));
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        // With both fields filled, the submit succeeds and the screen closes.
        click(feedback.findViewById(R.id.qib_submit));
        assertTrue(showsText("提交成功"));
        assertTrue(feedback.isFinishing());
    }
}
