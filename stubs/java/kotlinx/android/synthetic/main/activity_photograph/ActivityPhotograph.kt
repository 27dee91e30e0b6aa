// Stand-in for the kotlin-android-extensions plugin's synthetic view accessors of activity_photograph.xml
package kotlinx.android.synthetic.main.activity_photograph

import android.app.Activity
import android.widget.FrameLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.renvolia.zehjasgn.ngnazoe.view.camera2.AutoFitTextureView
import com.renvolia.zehjasgn.ngnazoe.R

val Activity.auto_fit_texture_view: AutoFitTextureView get() = findViewById(R.id.auto_fit_texture_view)!!
val Activity.qib_back: QMUIAlphaImageButton get() = findViewById(R.id.qib_back)!!
val Activity.qib_flash: QMUIAlphaImageButton get() = findViewById(R.id.qib_flash)!!
val Activity.qib_switch: QMUIAlphaImageButton get() = findViewById(R.id.qib_switch)!!
val Activity.qib_photo: QMUIAlphaImageButton get() = findViewById(R.id.qib_photo)!!
val Activity.qib_photograph: QMUIAlphaImageButton get() = findViewById(R.id.qib_photograph)!!
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)!!
