// Stand-in for the kotlin-android-extensions plugin's synthetic view accessors of activity_camera.xml
package kotlinx.android.synthetic.main.activity_camera

import android.app.Activity
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.zero.magicshow.core.widget.CountDownView
import com.zero.magicshow.core.widget.FocusView
import com.renvolia.zehjasgn.ngnazoe.R

/**
 * Each read here calls findViewById again and throws if the view is missing, while the plugin
 * caches views per activity and returns null instead.
 */
val Activity.fl_camera_container: FrameLayout get() = findViewById(R.id.fl_camera_container)!!
val Activity.fl_camera: FrameLayout get() = findViewById(R.id.fl_camera)!!
val Activity.camera_focus_view: FocusView get() = findViewById(R.id.camera_focus_view)!!
val Activity.empty_picker_media: QMUIEmptyView get() = findViewById(R.id.empty_picker_media)!!
val Activity.count_down: CountDownView get() = findViewById(R.id.count_down)!!
val Activity.qib_back: QMUIAlphaImageButton get() = findViewById(R.id.qib_back)!!
val Activity.qib_flash: QMUIAlphaImageButton get() = findViewById(R.id.qib_flash)!!
val Activity.qib_size: QMUIAlphaImageButton get() = findViewById(R.id.qib_size)!!
val Activity.qib_count_down: QMUIAlphaImageButton get() = findViewById(R.id.qib_count_down)!!
val Activity.qib_switch: QMUIAlphaImageButton get() = findViewById(R.id.qib_switch)!!
val Activity.cl_filter: ConstraintLayout get() = findViewById(R.id.cl_filter)!!
val Activity.qib_filter: QMUIAlphaImageButton get() = findViewById(R.id.qib_filter)!!
val Activity.qib_take_photo: QMUIAlphaImageButton get() = findViewById(R.id.qib_take_photo)!!
