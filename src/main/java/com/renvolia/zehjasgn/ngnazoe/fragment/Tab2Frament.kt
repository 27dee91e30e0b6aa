/*
 * Shows three photo tools. Each button stores its action in pendingAction and calls showAd, and
 * onLazyLoad acts on that value. Matting opens the picker directly with request code 0. Background
 * and filter first set photoType and ask for a size, then pick with code 1. A code-0 result is
 * decoded into BitmapHolder for MattingActivity. A code-1 result is uploaded, and the returned
 * image is saved and opened in EditActivity.
 */
package com.renvolia.zehjasgn.ngnazoe.fragment

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.renvolia.zehjasgn.ngnazoe.App
import com.renvolia.zehjasgn.ngnazoe.R
import com.renvolia.zehjasgn.ngnazoe.activity.EditActivity
import com.renvolia.zehjasgn.ngnazoe.activity.MattingActivity
import com.renvolia.zehjasgn.ngnazoe.ad.AdFragment
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder
import com.renvolia.zehjasgn.ngnazoe.util.BitmapUtils
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver
import com.renvolia.zehjasgn.ngnazoe.util.upload.IdPhotoUploader
import com.renvolia.zehjasgn.ngnazoe.util.upload.MattingCallback
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.jetbrains.anko.startActivity
import java.util.Arrays

class Tab2Frament : AdFragment() {

    /**
     * Null until onAttach registers it; every launch uses a safe call.
     */
    private var launcher: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * Dialog position; kept so the last choice is pre-checked, and passed to processPhoto as pos.
     */
    private var selectedSize: Int = 0
    /**
     * Set to 1 or 2 before the size dialog and forwarded to EditActivity.
     */
    private var photoType = -1
    /**
     * -1 means nothing pending; 0, 1 and 2 match the three buttons.
     */
    private var pendingAction = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Result launchers must be registered before the fragment is created, hence onAttach.
        launcher = registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult ->
            if (result.isPicker) {
                // Only the first picked item is read.
                val path = result.data[0].path
                if (result.requestCode == 0) {
                    // Passes half the screen size as decode bounds, e.g. a 1080x2340 screen gives
                    // 540 and 1170.
                    BitmapHolder.bitmap = BitmapUtils.decodeBitmap(path, QMUIDisplayHelper.getScreenWidth(mContext) / 2, QMUIDisplayHelper.getScreenHeight(mContext) / 2)
                    requireActivity().startActivity<MattingActivity>()
                } else {
                    // Any other code is the size flow, so selectedSize was set by the dialog.
                    processPhoto(path, selectedSize)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("照片处理")
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib1).setOnClickListener {
            pendingAction = 0
            showAd("EditMat")
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib2).setOnClickListener {
            pendingAction = 1
            showAd("EditBg")
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib3).setOnClickListener {
            pendingAction = 2
            showAd("EditFilter")
        }
    }

    override fun onLazyLoad() {
        // Posting runs the action on a later main-thread turn.
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).post {
            if (pendingAction != -1) {
                when (pendingAction) {
                    0 -> launcher?.launch(
                        MediaPickerParameter()
                            .sureTextColorRes(com.bytedance.sdk.openadsdk.R.color.white)
                            .image()
                            .requestCode(0)
                    )

                    1 -> {
                        // Set before the dialog so the later success callback forwards this type.
                        photoType = 1
                        showSizeDialog(requireView().findViewById<QMUITopBarLayout>(R.id.topbar))
                    }

                    2 -> {
                        photoType = 2
                        showSizeDialog(requireView().findViewById<QMUITopBarLayout>(R.id.topbar))
                    }
                }
            }
        }
    }

    fun showSizeDialog(view: View) {
        // The chosen position indexes getPhotoModels(1) in processPhoto, so this order must match
        // that list.
        val baseSize = arrayOf("小一寸", "一寸", "大一寸", "小二寸", "二寸", "大二寸", "三寸", "四寸", "40x50mm", "45x45mm")
        val photoSizes = Arrays.asList(*baseSize)
        val builder = QMUIDialog.CheckableDialogBuilder(mContext)
        // Stores the index, then picks with request code 1 so the result reaches processPhoto.
        builder.addItems(baseSize) { dialog, position ->
            selectedSize = position
            launcher?.launch(
                MediaPickerParameter()
                    .sureTextColorRes(com.bytedance.sdk.openadsdk.R.color.white)
                    .image()
                    .requestCode(1)
            )
            dialog.dismiss()
        }
        // The first time, selectedSize is 0, so the first entry is checked.
        builder.setCheckedIndex(selectedSize)
        builder.show()
    }

    private fun processPhoto(path: String, pos: Int) {
        showLoading("正在加载")
        IdPhotoUploader.upload(this@Tab2Frament, object : MattingCallback {
            // On error the loading view is closed and the message shown.
            override fun onFail(msg: String) {
                hideLoading()
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(result: String) {
                hideLoading()
                // The result string is turned into a bitmap and saved with the app's save path;
                // the returned path goes to EditActivity.
                val resultPath = ImageSaver.saveBitmap(mContext, ImageSaver.getBitmap(result), App.getContext().getSavePath())
                EditActivity.Launcher.start(
                    mContext,
                    resultPath,
                    photoType,
                    BitmapHolder.getPhotoModels(1)[pos]
                )
            }
        }, path)
    }

}
