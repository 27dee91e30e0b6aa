// Stand-in for the kotlin-android-extensions plugin's synthetic view accessors of activity_matting.xml
package kotlinx.android.synthetic.main.activity_matting

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.core.widget.MattingView
import com.renvolia.zehjasgn.ngnazoe.R

val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)!!
val Activity.matting_view: MattingView get() = findViewById(R.id.matting_view)!!
val Activity.recycler_picture_matting: RecyclerView get() = findViewById(R.id.recycler_picture_matting)!!
val Activity.qib_undo: QMUIAlphaImageButton get() = findViewById(R.id.qib_undo)!!
val Activity.qib_redo: QMUIAlphaImageButton get() = findViewById(R.id.qib_redo)!!
