/*
 * Builds the main screen: a four-page pager that cannot be swiped, driven by a tab bar, plus a
 * banner ad container. init() runs three steps in a fixed order. initTabs adds four hand-built
 * tabs, initFragments creates the matching pages and links the pager to the tab bar, and
 * initBanner fills the ad container. PageAdapter reads pages by index from the fragments list, and
 * tab i selects page i, so tab order and fragment order must stay aligned.
 */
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
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdConfig;
import identification.photo.edit.ad.BannerAdHelper;
import com.renvolia.zehjasgn.ngnazoe.base.BaseFragment;
import identification.photo.edit.fragment.HomeFrament;
import com.renvolia.zehjasgn.ngnazoe.loginAndVip.ui.MineFragment;
import identification.photo.edit.fragment.Tab2Frament;
import identification.photo.edit.fragment.Tab3Frament;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AdActivity {

    /**
     * Pages in display order, shared by reference with PageAdapter: index 0 is HomeFrament and
     * index 3 is MineFragment.
     */
    private ArrayList<BaseFragment> fragments;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.bannerView)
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
        // Tabs must already exist when initFragments calls setupWithViewPager, because the tab bar
        // is not rebuilt from adapter titles.
        initTabs();
        initFragments();
        initBanner();
    }

    // 初始化 Fragments
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new MineFragment());
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setSwipeable(false); // 禁止滑动
        // Passing false leaves the tabs from initTabs in place, and the segment only keeps its
        // selection in step with the pager.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    // 初始化 Tabs
    private void initTabs() {
        // One builder is reused for all four tabs, so each tab sets both drawables and its text
        // again before its own build() call. Text is 13sp in both normal and selected states, and
        // icon tinting is off so the _nor and _sel drawables keep their own colours.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);

        // 创建 Tabs
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        builder.setText("首页");
        com.qmuiteam.qmui.widget.tab.QMUITab tab1 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        builder.setText("照片处理");
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        builder.setText("轻松拍照");
        com.qmuiteam.qmui.widget.tab.QMUITab tab3 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.setting_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.setting_sel));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        builder.setText("我的");
        com.qmuiteam.qmui.widget.tab.QMUITab tab4 = builder.build(this);

        // Tabs are added in page order, so tab4 sits at position 3 next to MineFragment.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        // Refreshes the segment so the four added tabs are laid out.
        tabSegment.notifyDataChanged();
    }

    // 初始化广告
    private void initBanner() {
        // When banners are hidden globally, nothing is attached and bannerView stays empty.
        if (AdConfig.bannerHidden) return;

        // Style 2 also attaches the shared BannerAdHelper to this activity and starts it
        // invisible; every style that is not hidden still reaches showBanner.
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
            // Returns the same stored instance on every call rather than creating a new fragment.
            return fragments.get(position);
        }
    }
}
