/*
 * Fills the about screen: a top bar title, a back button, a fixed version label and, when
 * AppConfig enables it, the customer-service QQ and working-hours text; otherwise both service
 * views are removed from the layout.
 */
package com.renvolia.zehjasgn.ngnazoe.activity

import android.annotation.SuppressLint
import android.view.View
import com.renvolia.zehjasgn.ngnazoe.R
import com.renvolia.zehjasgn.ngnazoe.common.AppConfig
import com.renvolia.zehjasgn.ngnazoe.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        val backButton = topBar.addLeftBackImageButton()
        // The back button finishes this activity, and repeat taps within 200 ms are ignored.
        backButton.setOnClickListener(ThrottledClickListener(backButton, 200, this))
        tv_app_version.text = "V2.1.4"
        // The views are hidden with GONE rather than INVISIBLE, so they take no space when the
        // service is off.
        if (AppConfig.showCustomerService) {
            tv_customer_service.visibility = View.VISIBLE
            tv_service_des.visibility = View.VISIBLE
            tv_customer_service.text = "客服QQ: ${AppConfig.customerQq}"
            tv_service_des.text =
                "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            tv_customer_service.visibility = View.GONE
            tv_service_des.visibility = View.GONE
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_about_us


}
