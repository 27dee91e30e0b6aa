/*
 * Hosts the app's four top-level screens: a bottom tab bar built with QMUI and a pager holding one
 * fragment per tab. init builds the tabs first, then the pager, and links the two so tab i shows
 * list entry i, which means the tab order and the fragment order must stay in step. It then
 * refreshes the user, starts analytics and checks for updates. onResume empties the banner
 * container for VIP users.
 */
package com.renvolia.zehjasgn.ngnazoe.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.renvolia.zehjasgn.ngnazoe.R
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity
import com.renvolia.zehjasgn.ngnazoe.adapter.FragmentAdapter
import com.renvolia.zehjasgn.ngnazoe.base.BaseFragment
import com.renvolia.zehjasgn.ngnazoe.fragment.HomeFrament
import com.renvolia.zehjasgn.ngnazoe.fragment.Tab2Frament
import com.renvolia.zehjasgn.ngnazoe.fragment.Tab3Frament
import com.renvolia.zehjasgn.ngnazoe.loginAndVip.ui.MineFragment
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager
import com.renvolia.zehjasgn.ngnazoe.util.AnalyticsUtil
import com.renvolia.zehjasgn.ngnazoe.util.CheckVersionUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AdActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    private fun initTabs() {

        // Pages change only through the tab bar, because swiping is switched off.
        pager.setSwipeable(false)

        // Normal and selected text share the same 13sp size, so selecting a tab changes only its
        // color and icon.
        val size = QMUIDisplayHelper.sp2px(this, 13)

        val builder = tabs.tabBuilder()

        builder.setSelectedIconScale(1.0f)
            .setTextSize(size, size)
            .setColor(Color.parseColor("#393939"), Color.parseColor("#4BD4E2"))
            .setDynamicChangeIconColor(false)
            .skinChangeWithTintColor(false)

        // One builder is shared by all four tabs, and createTabItem overwrites its drawables and
        // text before each build, so the order of these calls is the order on screen.
        tabs.addTab(createTabItem(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"))

        tabs.addTab(createTabItem(builder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "照片处理"))

        tabs.addTab(createTabItem(builder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "轻松拍照"))

        tabs.addTab(createTabItem(builder, R.mipmap.setting_nor, R.mipmap.setting_sel, "我的"))

        tabs.notifyDataChanged()

    }

    private fun createTabItem(
        builder: QMUITabBuilder,
        drawNormal: Int,
        drawSelect: Int,
        name: String
    ): QMUITab {

        builder.setNormalDrawable(ContextCompat.getDrawable(this, drawNormal))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, drawSelect))

        builder.setText(name)

        return builder.build(this)
    }

    override fun init() {

        overridePendingTransition(
            2130772034,
            2130772036
        )

        initTabs()
        initPager()

        UserManager.getInstance().refresh()

        AnalyticsUtil.init()

        CheckVersionUtils.checkUpdate()
    }

    private fun initPager() {
        val list = ArrayList<BaseFragment>()

        list.add(HomeFrament())
        list.add(Tab2Frament())
        list.add(Tab3Frament())
        list.add(MineFragment())

        pager.adapter = FragmentAdapter(supportFragmentManager, list)
        // The limit equals the page count (4), so every fragment is kept alive and none is torn
        // down when the user switches tabs.
        pager.offscreenPageLimit = list.size
        // false keeps the tabs built in initTabs instead of replacing them with adapter titles, so
        // initTabs has to run before this.
        tabs.setupWithViewPager(pager, false)

    }

    override fun onResume() {
        super.onResume()
        // VIP users get no banner ads
        if (UserManager.getInstance().isVip()) {
            bannerView.run {
                if (this.childCount > 0) this.removeAllViews()
            }
        }
    }

}
