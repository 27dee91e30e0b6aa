/*
 * Lets the user refine a cut-out of the image in BitmapHolder with brush and eraser tools, then
 * saves it on a white background. Picking an item in the horizontal MattingAdapter list sets the
 * tool and stores the item's value in status: -2 selects the eraser, -1 the brush, and any other
 * value is used as a brush size. The save button only asks for an interstitial ad, and once
 * adCloseCallBack runs, onSaveOrExit either finishes or saves. Every action that can change the
 * drawing history calls setStatus, so the undo and redo buttons match the view.
 */
package com.renvolia.zehjasgn.ngnazoe.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renvolia.zehjasgn.ngnazoe.App
import com.renvolia.zehjasgn.ngnazoe.R
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager
import com.renvolia.zehjasgn.ngnazoe.util.AnalyticsUtil
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver
import com.zero.magicshow.adapter.MattingAdapter
import com.zero.magicshow.common.utils.MattingUtils
import kotlinx.android.synthetic.main.activity_matting.*
import kotlin.concurrent.thread

class MattingActivity : AdActivity() {

    // -3: nothing selected yet
    private var status = -3

    private lateinit var mattingAdapter: MattingAdapter

    /**
     * While status is still -3 the screen closes without saving, even if strokes were drawn before
     * a back press reset the tool. Otherwise at least one stroke is required before anything is
     * saved.
     */
    private fun onSaveOrExit() {

        if (status == -3) {
            if (!UserManager.getInstance().isVip()) {
                AnalyticsUtil.onEvent("EditMat")
            }
            finish()
        } else {
            if (matting_view.hasStrokes()) {
                showLoading("正在保存...")

                val bitmap = matting_view.getMattingImage()

                // The result takes the cut-out's own width and height, so the two line up pixel
                // for pixel when it is drawn over the white fill.
                val result = Bitmap.createBitmap(
                    bitmap.width,
                    bitmap.height, Bitmap.Config.ARGB_8888
                )

                // put the cut-out on a white background
                Canvas(result).run {
                    drawColor(Color.WHITE)
                    drawBitmap(bitmap, 0f, 0f, null)
                }

                // Replacing the shared holder's bitmap means later readers of BitmapHolder get the
                // saved composite rather than the input, and the thread below also reads it from
                // there.
                BitmapHolder.bitmap = result

                // Saving runs off the UI thread, and the loading dialog, toast and finish are sent
                // back through runOnUiThread because they touch views.
                thread {
                    ImageSaver.saveBitmap(
                        this,
                        BitmapHolder.bitmap,
                        App.getContext().getMattingPath()
                    )
                    runOnUiThread {


                        hideLoading()
                        if (!UserManager.getInstance().isVip()) {
                            AnalyticsUtil.onEvent("EditMat")
                        }

                        Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                        finish()
                    }

                }

            } else {
                showNormalTip(topBar, "请先绘制抠图区域")
            }
        }

    }

    override fun doOnBackPressed() {
        // The first back press leaves the current tool, resets status to -3 and clears the list
        // selection. Only a back press with no tool active closes the screen.
        if (!matting_view.isModeNone()) {
            status = -3
            mattingAdapter.setSelectedIndex(-1)

            matting_view.setModeNone()

            setStatus()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_matting
    }

    override fun init() {

        // Without an input bitmap there is nothing to edit, so the screen closes at once.
        if (BitmapHolder.bitmap == null) {
            finish()
        } else {
            topBar.setTitle("抠图")

            topBar.addLeftImageButton(R.mipmap.ic_matting_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener {
                    onBackClick(it)
                }

            topBar.addRightImageButton(R.mipmap.ic_matting_save, R.id.topbar_right_btn)
                .setOnClickListener {
                    onEditClick(it)
                }

            mattingAdapter = MattingAdapter()
            mattingAdapter.setSelectedColor(
                Color.parseColor("#EC9FEB")
            )
            mattingAdapter.setNormalColor(
                Color.GRAY
            )

            mattingAdapter.setOnItemClickListener {

                status = it.value

                when (it.value) {

                    -2 -> {
                        matting_view.setEraserMode()
                    }
                    -1 -> {
                        matting_view.setBrushMode()
                    }
                    else -> {
                        matting_view.setBrushSize(it.value)
                    }
                }

                setStatus()
            }

            recycler_picture_matting.run {
                layoutManager =
                    LinearLayoutManager(this@MattingActivity, RecyclerView.HORIZONTAL, false)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                adapter = mattingAdapter
            }

            qib_undo.setOnClickListener {
                matting_view.undo()
                setStatus()
            }

            qib_redo.setOnClickListener {
                matting_view.redo()
                setStatus()
            }

            setStatus()

            matting_view.setBitmap(BitmapHolder.bitmap)

            // Each drawing action reported by the view refreshes the undo and redo buttons.
            matting_view.setOnActionListener {

                setStatus()
            }

            // Half a second after setup, the Type extra picks the starting tool. 0 (the default)
            // selects list index 1 as a plain brush with status -1. 1 selects index 2 and applies
            // that item's value as both status and brush size. Any other value leaves nothing
            // selected and status at -3.
            topBar.postDelayed({

                when (intent.getIntExtra("Type", 0)) {
                    0 -> {
                        status = -1
                        mattingAdapter.setSelectedIndex(1)
                        matting_view.setBrushMode()
                    }

                    1 -> {
                        status = MattingUtils.getMattingItems().get(2).value
                        matting_view.setBrushSize(MattingUtils.getMattingItems().get(2).value)
                        mattingAdapter.setSelectedIndex(2)
                        matting_view.setBrushMode()
                    }

                }

            }, 500)


        }
    }

    private fun setStatus() {
        qib_undo.setEnabled(matting_view.canUndo())
        qib_redo.setEnabled(matting_view.canRedo())
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()

        // Posting puts onSaveOrExit on the UI thread's queue, so it runs after this callback has
        // returned.
        topBar.post {
            onSaveOrExit()
        }
    }

    private fun onBackClick(view: View) = doOnBackPressed()

    override fun onDestroy() {
        matting_view.release()
        super.onDestroy()
    }

    /**
     * Nothing is saved here. Saving happens in adCloseCallBack, after the interstitial shown for
     * the EditMat event.
     */
    private fun onEditClick(view: View) {
        showInterstitialAd("EditMat")
    }

}
