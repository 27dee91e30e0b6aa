/*
 * A click listener that finishes the given activity only when more than interval ms have passed
 * since the last accepted click on targetView, as tracked by ClickTimeUtil.
 */
package com.renvolia.zehjasgn.ngnazoe.activity

import android.view.View
import android.widget.Checkable
import com.renvolia.zehjasgn.ngnazoe.util.click.ClickTimeUtil

class ThrottledClickListener(
    private val targetView: View,
    private val interval: Long,
    private val activity: AboutUsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val nowTime = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (nowTime - ClickTimeUtil.getLastClickTime(targetView) > interval
            || targetView is Checkable
        ) {
            // E.g. with interval 200 and the last accepted click at 1000, a click at 1150 is
            // dropped, while one at 1250 passes and is recorded.
            ClickTimeUtil.setLastClickTime(targetView, nowTime)
            activity.finish()
        }
    }
}
