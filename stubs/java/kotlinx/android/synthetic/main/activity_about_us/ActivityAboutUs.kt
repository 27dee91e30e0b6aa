// Stand-in for the kotlin-android-extensions plugin's synthetic view accessors of activity_about_us.xml
package kotlinx.android.synthetic.main.activity_about_us

import android.app.Activity
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.renvolia.zehjasgn.ngnazoe.R

/**
 * A missing view throws here, where the plugin's accessor gives null.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)!!
val Activity.tv_app_version: TextView get() = findViewById(R.id.tv_app_version)!!
val Activity.tv_customer_service: TextView get() = findViewById(R.id.tv_customer_service)!!
val Activity.tv_service_des: TextView get() = findViewById(R.id.tv_service_des)!!
