// Stand-in for the kotlin-android-extensions plugin's synthetic view accessors of activity_edit.xml
package kotlinx.android.synthetic.main.activity_edit

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.core.widget.GraffitiView
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.stickers.StickerView
import com.renvolia.zehjasgn.ngnazoe.R

/**
 * Unlike the plugin, which caches each view it finds in the activity and gives null for an id
 * absent from the current layout, these accessors search the view tree again on every read and
 * throw a NullPointerException when no view is found.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)!!
val Activity.back: QMUIAlphaImageButton get() = findViewById(R.id.back)!!
val Activity.save: QMUIAlphaTextView get() = findViewById(R.id.save)!!
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)!!
val Activity.tv_top: TextView get() = findViewById(R.id.tv_top)!!
val Activity.tv_left: TextView get() = findViewById(R.id.tv_left)!!
val Activity.tv_right: TextView get() = findViewById(R.id.tv_right)!!
val Activity.tv_bottom: TextView get() = findViewById(R.id.tv_bottom)!!
val Activity.fl_edit: FrameLayout get() = findViewById(R.id.fl_edit)!!
val Activity.image_view: ImageView get() = findViewById(R.id.image_view)!!
val Activity.magic_image: MagicImageView get() = findViewById(R.id.magic_image)!!
val Activity.sticker_view: StickerView get() = findViewById(R.id.sticker_view)!!
val Activity.graffiti_view: GraffitiView get() = findViewById(R.id.graffiti_view)!!
val Activity.qib_graffiti: QMUIAlphaImageButton get() = findViewById(R.id.qib_graffiti)!!
val Activity.cl_bg: LinearLayout get() = findViewById(R.id.cl_bg)!!
val Activity.qib_white: QMUIAlphaImageButton get() = findViewById(R.id.qib_white)!!
val Activity.qib_blue: QMUIAlphaImageButton get() = findViewById(R.id.qib_blue)!!
val Activity.qib_red: QMUIAlphaImageButton get() = findViewById(R.id.qib_red)!!
val Activity.qib_grey: QMUIAlphaImageButton get() = findViewById(R.id.qib_grey)!!
val Activity.cl_filter: LinearLayout get() = findViewById(R.id.cl_filter)!!
val Activity.qiv2_filter_original: TextView get() = findViewById(R.id.qiv2_filter_original)!!
val Activity.qiv2_filter_original_check: ImageView get() = findViewById(R.id.qiv2_filter_original_check)!!
val Activity.recycler_picture_filter: RecyclerView get() = findViewById(R.id.recycler_picture_filter)!!
val Activity.cl_beauty: LinearLayout get() = findViewById(R.id.cl_beauty)!!
val Activity.sb_beauty: SeekBar get() = findViewById(R.id.sb_beauty)!!
val Activity.cl_change: LinearLayout get() = findViewById(R.id.cl_change)!!
val Activity.qtv_woman: QMUIAlphaTextView get() = findViewById(R.id.qtv_woman)!!
val Activity.qtv_man: QMUIAlphaTextView get() = findViewById(R.id.qtv_man)!!
val Activity.recycler_woman: RecyclerView get() = findViewById(R.id.recycler_woman)!!
val Activity.recycler_man: RecyclerView get() = findViewById(R.id.recycler_man)!!
val Activity.cl_graffiti: LinearLayout get() = findViewById(R.id.cl_graffiti)!!
val Activity.sb_graffiti: SeekBar get() = findViewById(R.id.sb_graffiti)!!
val Activity.qib_graffiti_reset: QMUIAlphaTextView get() = findViewById(R.id.qib_graffiti_reset)!!
val Activity.ll_edit: LinearLayout get() = findViewById(R.id.ll_edit)!!
val Activity.qib_bg: QMUIAlphaTextView get() = findViewById(R.id.qib_bg)!!
val Activity.qtv_filter: QMUIAlphaTextView get() = findViewById(R.id.qtv_filter)!!
val Activity.qib_beauty: QMUIAlphaTextView get() = findViewById(R.id.qib_beauty)!!
val Activity.qib_gesture: QMUIAlphaTextView get() = findViewById(R.id.qib_gesture)!!
val Activity.qib_change: QMUIAlphaTextView get() = findViewById(R.id.qib_change)!!
val Activity.bannerView2: FrameLayout get() = findViewById(R.id.bannerView2)!!
