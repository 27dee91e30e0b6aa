// Stand-in for the kotlin-android-extensions plugin's synthetic view accessors of activity_main.xml
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.FrameLayout
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.renvolia.zehjasgn.ngnazoe.R

val Activity.pager: QMUIViewPager get() = findViewById(R.id.pager)!!
val Activity.tabs: QMUITabSegment get() = findViewById(R.id.tabs)!!
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)!!
