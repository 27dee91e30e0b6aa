package identification.photo.edit;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.c;

import identification.photo.edit.ad.AdActivity;
import identification.photo.edit.ad.AdConfig;
import identification.photo.edit.ad.BannerAdHelper;
import identification.photo.edit.base.BaseFragment;
import identification.photo.edit.fragment.HomeFrament;
import identification.photo.edit.fragment.SettingFragment;
import identification.photo.edit.fragment.Tab2Frament;
import identification.photo.edit.fragment.Tab3Frament;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom-tab host: four fragments in a pager that cannot be swiped, a tab bar, and an optional
 * banner.
 */
public class MainActivity extends AdActivity {

    private ArrayList<BaseFragment> fragments;
    @BindView
    QMUITabSegment tabSegment;
    @BindView
    QMUIViewPager viewPager;
    @BindView
    FrameLayout bannerView;

    public MainActivity() {
        new HashMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are built before the fragments, and the banner is set up last. The four tabs and
        // the four fragments are paired by index, so add or remove them together.
        initTabs();
        initFragments();
        initBanner();
    }

    // 初始化 Fragments
    private void initFragments() {
        // List order fixes page positions: 0 home, 1 Tab2Frament, 2 Tab3Frament, 3 settings. It
        // must match the order of tabSegment.p calls in initTabs.
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new SettingFragment());
        // The adapter keeps this same list, so it must be fully filled before it is handed over.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setSwipeable(false); // 禁止滑动
        tabSegment.M(viewPager, false);
    }

    // 初始化 Tabs
    private void initTabs() {
        // One builder is reused for all four tabs. Calls made before the first tab are shared by
        // all of them, and each tab re-sets its own icons and label.
        c builder = tabSegment.G();
        builder.j(null, Typeface.DEFAULT_BOLD);
        builder.g(1.0f);
        builder.i(e_2.l(this, 13), e_2.l(this, 13));
        builder.b(false);

        // 创建 Tabs
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.b(false);
        builder.k(false);
        builder.h("首页");
        com.qmuiteam.qmui.widget.tab.a tab1 = builder.a(this);

        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.b(false);
        builder.k(false);
        builder.h("照片处理");
        com.qmuiteam.qmui.widget.tab.a tab2 = builder.a(this);

        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.b(false);
        builder.k(false);
        builder.h("轻松拍照");
        com.qmuiteam.qmui.widget.tab.a tab3 = builder.a(this);

        builder.e(ContextCompat.getDrawable(this, R.mipmap.setting_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.setting_sel));
        builder.b(false);
        builder.k(false);
        builder.h("我的");
        com.qmuiteam.qmui.widget.tab.a tab4 = builder.a(this);

        // Tabs are added in page order, so tab4 sits at position 3 next to SettingFragment.
        tabSegment.p(tab1);
        tabSegment.p(tab2);
        tabSegment.p(tab3);
        tabSegment.p(tab4);
        tabSegment.A();
    }

    // 初始化广告
    private void initBanner() {
        // A hidden banner skips all banner setup, including the shared helper.
        if (AdConfig.bannerHidden) return;

        // Style 2 also attaches the shared BannerAdHelper and starts it invisible. showBanner runs
        // for every style that is not hidden.
        if (AdConfig.bannerStyle == 2) {
            BannerAdHelper bannerAdHelper = BannerAdHelper.getInstance();
            bannerAdHelper.attach(this);
            bannerAdHelper.setVisible(false);
        }
        showBanner(bannerView);
    }

    // PageAdapter
    private class PageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public PageAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position is always between 0 and getCount() - 1.
            return fragments.get(position);
        }
    }
}
