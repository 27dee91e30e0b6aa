/*
 * Hosts the editor for one ID photo: it loads the image at path, puts it on a solid background,
 * can smooth the skin with OpenCV, and shows the result in image_view and the filter preview
 * magic_image. Stickers, filters and graffiti are each held as pending edits. Each confirm method
 * asks whether to keep that edit; keeping it merges it into a new cache PNG, points path at that
 * file, and reruns applyBeauty, so later edits build on it. Saving runs in a fixed order: the
 * interstitial ad closes, storage permission is requested, the user picks a format, any pending
 * filter is confirmed, and then saveImage resizes the image to the model's pixel size and writes
 * it.
 */
package com.renvolia.zehjasgn.ngnazoe.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.utils.permission.PermissionUtils
import com.renvolia.zehjasgn.ngnazoe.App
import com.renvolia.zehjasgn.ngnazoe.R
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager
import com.renvolia.zehjasgn.ngnazoe.adapter.ChangeAdapter
import com.renvolia.zehjasgn.ngnazoe.adapter.FilterAdapter
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel
import com.renvolia.zehjasgn.ngnazoe.util.AnalyticsUtil
import com.renvolia.zehjasgn.ngnazoe.util.ApplyCallback
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.stickers.StickerHelper
import java.io.File
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_edit.*
import org.jetbrains.anko.startActivity
import org.opencv.android.Utils
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.OpenCVLoader
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

class EditActivity : AdActivity() {

    companion object Launcher {
        /**
         * Passes path, type and model as extras under the keys that init() reads back; a null
         * context does nothing.
         */
        fun start(context: Context?, path: String, type: Int, model: IdPhotoModel) {
            context?.startActivity<EditActivity>("path" to path, "Type" to type, "IdPhotoModel" to model)
        }
    }

    /**
     * Text colour for the selected tab; toggleEditPanel switches tabs between this and black.
     */
    private val accentColor = Color.parseColor("#5065FF")

    /**
     * path 原图路径
     * scale 编辑框缩放倍数
     */
    private lateinit var path: String
    /**
     * Factor that fitEditFrame tries to enlarge the edit frame by, relative to the model's pixel
     * size.
     */
    private val scale = 1.5
    /**
     * Selected filter row, or -1 for no filter; applyBeauty uses it to put the filter back on
     * magic_image after each rebuild.
     */
    private var filterIndex = -1
    /**
     * Read from the "Type" extra in init(); 0, 1 and 2 change which controls are shown, and 1 to 3
     * also pick the ad and analytics event name.
     */
    private var editType = -1
    /**
     * Current background colour, used by applyBeauty, the graffiti colour and the crop screen.
     */
    private var backgroundColor = Color.WHITE
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var idPhotoModel: IdPhotoModel

    /**
     * Tab whose panel is open, or null; toggleEditPanel clicks it again to close that panel before
     * opening another.
     */
    private var selectedTextView: TextView? = null

    private fun onFilterTabClick(view: View) {
        toggleEditPanel(cl_filter, qtv_filter)
    }

    private fun onBgTabClick(view: View) {
        editBgBtnClick(qib_bg)
    }

    private fun onGestureTabClick(view: View) {
        editBtnClick(qib_gesture)
    }

    /**
     * Resolves the resource ids for woman and man stickers numbered 01 to 10 by name, so each list
     * always holds 10 entries. A name with no resource gives id 0.
     */
    private fun initStickerLists() {
        val womanStickerList = ArrayList<Int>()
        val manStickerList = ArrayList<Int>()
        for (i in 1..10) {
            val name1 = String.format("ic_sticker_woman%02d", i)
            womanStickerList.add(resources.getIdentifier(name1, "mipmap", packageName))
            val name2 = String.format("ic_sticker_man%02d", i)
            manStickerList.add(resources.getIdentifier(name2, "mipmap", packageName))
        }
        val womanAdapter = ChangeAdapter(womanStickerList)
        // Clicking the open tab first closes its panel. The first pick adds a sticker, and later
        // picks replace the one at index 0, so these lists never stack more than one sticker.
        womanAdapter.setOnItemClickListener { _, _, position ->
            selectedTextView?.performClick()
            if (sticker_view.isStickerEmpty()) {
                StickerHelper.addSticker(sticker_view, womanAdapter.getItem(position))
            } else {
                sticker_view.replaceSticker(0, ContextCompat.getDrawable(this, womanAdapter.getItem(position)))
            }
        }
        recycler_woman.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_woman.adapter = womanAdapter

        val manAdapter = ChangeAdapter(manStickerList)
        manAdapter.setOnItemClickListener { _, _, position ->
            selectedTextView?.performClick()
            if (sticker_view.isStickerEmpty()) {
                StickerHelper.addSticker(sticker_view, manAdapter.getItem(position))
            } else {
                sticker_view.replaceSticker(0, ContextCompat.getDrawable(this, manAdapter.getItem(position)))
            }
        }
        recycler_man.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_man.adapter = manAdapter
    }

    private fun initFilterList() {
        filterAdapter = FilterAdapter()
        // The filter and filterIndex change only when checkPosition(position) returns true.
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.checkPosition(position)) {
                magic_image.setFilter(filterAdapter.getItem(position))
                filterIndex = position
                qiv2_filter_original_check.isGone = true
            }
        }
        recycler_picture_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_picture_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_picture_filter.adapter = filterAdapter
        // The "original" entry clears any filter, shows its check mark, unchecks every adapter row
        // and resets filterIndex to -1.
        qiv2_filter_original.setOnClickListener {
            if (magic_image.filterType != MagicFilterType.NONE) {
                magic_image.setFilter(MagicFilterType.NONE)
            }
            qiv2_filter_original_check.isGone = false
            filterAdapter.checkPosition(-1)
            filterIndex = -1
        }
    }

    /**
     * 检查存储卡读写权限
     */
    private fun requestStoragePermission() {
        val rationale = "需要存储权限，用于保存照片"
        PermissionUtils.requestPermissions(this, rationale, object : PermissionUtils.PermissionListener {
            override fun onGranted() {
                // The menu runs only after the permission is granted. Index 0 means JPG and 1
                // means PNG, and confirmFilter runs before saveImage so that a pending filter can
                // be kept or dropped first.
                val dialog = QMUIDialog.MenuDialogBuilder(mContext)
                dialog.setTitle("保存格式")
                val menuItems = arrayOf("JPG", "PNG")
                dialog.addItems(menuItems) { dialog, index ->
                    dialog.dismiss()
                    confirmFilter(ApplyCallback {
                        saveImage(index == 0)
                    })
                }
                dialog.show()
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    //判断照片选择的格式
    private fun saveImage(isJpg: Boolean) {
        // image_view holds the result of applyBeauty or of a kept filter. Stickers not yet applied
        // are still merged here while the view is locked.
        var bitmap = (image_view.drawable as BitmapDrawable).bitmap
        if (!sticker_view.isStickerEmpty()) {
            sticker_view.setLocked(true)
            bitmap = ImageSaver.mergeBitmap(bitmap, sticker_view.createBitmap())
            sticker_view.setLocked(false)
        }
        val matrix = Matrix()
        // Scales each axis on its own to the model's pixel size, so the aspect ratio is not kept.
        // For example, a 500x700 bitmap and a 295x413 model give scale factors of 0.59 and 0.59.
        matrix.postScale(idPhotoModel.electronicWidth.toFloat() / bitmap.width, idPhotoModel.electronicHeight.toFloat() / bitmap.height)
        val processBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        showLoading("保存中...")
        // The file is written off the UI thread. The analytics event goes only to users who are
        // not VIP, and the activity finishes after the toast.
        thread {
            if (isJpg) {
                ImageSaver.saveBitmapJPG(this, processBitmap, App.getContext().savePath)
            } else {
                ImageSaver.saveBitmapPNG(this, processBitmap, App.getContext().savePath)
            }
            runOnUiThread {
                hideLoading()
                if(!UserManager.getInstance().isVip()) {
                    when (editType) {
                        1 -> AnalyticsUtil.onEvent("EditBg")
                        2 -> AnalyticsUtil.onEvent("EditFilter")
                        3 -> AnalyticsUtil.onEvent("EditPhoto")
                    }
                }

                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Recolours the graffiti pen and the frame, then rebuilds the preview so the new colour is
     * baked into the image.
     */
    private fun setBackgroundColorValue(color: Int) {
        backgroundColor = color
        graffiti_view.setColor(backgroundColor)
        fl_edit.setBackgroundColor(backgroundColor)
        applyBeauty()
    }

    /**
     * When the panel is open, it closes and qib_graffiti shows again. When it is closed, the panel
     * in selectedTextView is closed first by clicking that tab again, then this one opens, and
     * qib_graffiti is hidden while it is open.
     */
    private fun toggleEditPanel(cl: View, tv: TextView) {
        cl.visibility = if (cl.isVisible) {
            tv.setTextColor(Color.BLACK)
            qib_graffiti.isGone = false
            selectedTextView = null
            View.GONE
        } else {
            selectedTextView?.performClick()
            tv.setTextColor(accentColor)
            qib_graffiti.isGone = true
            selectedTextView = tv
            View.VISIBLE
        }
    }

    /**
     * When isStickerEmpty() is true the callback runs at once. Otherwise the user is asked. Cancel
     * discards through removeAllStickers(). Apply merges createBitmap() onto the image at path,
     * writes a new cache PNG and switches path to it.
     */
    private fun confirmSticker(callback: ApplyCallback) {
        if (sticker_view.isStickerEmpty()) {
            callback.onComplete()
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("是否应用当前着装？")
            builder.addAction("取消") { dialog, _ ->
                dialog.dismiss()
                sticker_view.removeAllStickers()
                callback.onComplete()
            }
            builder.addAction("应用") { dialog, _ ->
                dialog.dismiss()
                sticker_view.setLocked(true)
                showLoading("")
                thread {
                    // The merge reads the file at path, not the on-screen bitmap, so background
                    // and smoothing are added again by applyBeauty afterwards. path is reassigned
                    // on this worker thread.
                    val bitmap = ImageSaver.mergeBitmap(BitmapFactory.decodeFile(path), sticker_view.createBitmap())
                    path = ImageSaver.saveBitmapPNG(this, bitmap, App.getContext().cachePath)
                    runOnUiThread {
                        hideLoading()
                        sticker_view.setLocked(false)
                        sticker_view.removeAllStickers()

                        callback.onComplete()
                        applyBeauty()
                    }
                }
            }
            builder.show()
        }
    }

    /**
     * With no filter set, the callback runs at once. Cancel resets to the original entry, restores
     * magic_image and continues, while Apply captures the filtered frame and makes it the new
     * path.
     */
    private fun confirmFilter(callback: ApplyCallback) {
        if (magic_image.filterType == MagicFilterType.NONE) {
            callback.onComplete()
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("是否应用当前滤镜？")
            builder.addAction("取消") { dialog, _ ->
                dialog.dismiss()
                qiv2_filter_original.performClick()
                magic_image.restore()
                callback.onComplete()
            }
            builder.addAction("应用") { dialog, _ ->
                dialog.dismiss()
                showLoading("")
                magic_image.capture()
                // magic_image.bitmap is read only after a fixed 1000 ms delay following capture().
                magic_image.postDelayed({
                    hideLoading()
                    // The filtered bitmap becomes both the new base file and image_view. Clicking
                    // the original entry then clears the filter, so the effect is not applied
                    // twice.
                    path = ImageSaver.saveBitmapPNG(this, magic_image.bitmap, App.getContext().cachePath)
                    image_view.setImageBitmap(magic_image.bitmap)
                    qiv2_filter_original.performClick()

                    callback.onComplete()
                    applyBeauty()
                }, 1000)
            }
            builder.show()
        }
    }

    /**
     * When hasGraffiti() is false there is nothing to ask about, so the view is cleared and
     * hidden. Apply merges paintBit onto the image at path and rebuilds the preview.
     */
    private fun confirmGraffiti() {
        if (!graffiti_view.hasGraffiti()) {
            graffiti_view.clear()
            graffiti_view.isGone = true
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("是否应用当前涂抹？")
            builder.addAction("取消") { dialog, _ ->
                dialog.dismiss()
                graffiti_view.clear()
                graffiti_view.isGone = true
            }
            builder.addAction("应用") { dialog, _ ->
                dialog.dismiss()
                showLoading("")
                thread {
                    // paintBit is merged over the file at path, not over the previewed bitmap, and
                    // the result becomes the new path.
                    val bitmap = ImageSaver.mergeBitmap(BitmapFactory.decodeFile(path), graffiti_view.paintBit)
                    path = ImageSaver.saveBitmapPNG(this, bitmap, App.getContext().cachePath)
                    runOnUiThread {
                        hideLoading()
                        graffiti_view.clear()
                        graffiti_view.isGone = true
                        applyBeauty()
                    }
                }
            }
            builder.show()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Every editType leads to the ad; after it closes, adCloseCallBack starts the save flow. Types
     * outside 1 to 3 pass a null event name.
     */
    private fun onSaveClick(view: View) {
        when (editType) {
            1 -> showInterstitialAd("EditBg")
            2 -> showInterstitialAd("EditFilter")
            3 -> showInterstitialAd("EditPhoto")
            else -> showInterstitialAd(null)
        }
    }

    ////////////////////////////////编辑背景///////////////////////////////////////////////
    fun editBgBtnClick(v: View) {
        // qib_bg opens or closes the background panel, and each colour button goes through
        // setBackgroundColorValue, which rebuilds the preview.
        when (v) {
            qib_bg -> { //背景
                toggleEditPanel(cl_bg, qib_bg)
            }
            qib_white -> setBackgroundColorValue(Color.WHITE)
            qib_blue -> setBackgroundColorValue(Color.parseColor("#2196F3"))
            qib_red -> setBackgroundColorValue(Color.parseColor("#F44336"))
            qib_grey -> setBackgroundColorValue(Color.parseColor("#9E9E9E"))
        }
    }

    //////////////////////////////////美化编辑/////////////////////////////////////////////
    fun editBtnClick(v: View) {
        // qib_gesture opens UCrop with the file at path as input and a new file name in the cache
        // directory as output, saved as PNG. Every gesture and free-style crop are allowed, bottom
        // controls are hidden, and the root and logo use the current background colour.
        when (v) { //美颜
            qib_beauty -> {
                toggleEditPanel(cl_beauty, qib_beauty)
            }
            qib_gesture -> { //旋转
                UCrop.of(Uri.fromFile(File(path)), Uri.fromFile(File(App.getContext().cachePath, ImageSaver.createFileName()))).also { uCrop ->
                    val options = UCrop.Options().apply {
                        setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL)
                        setFreeStyleCropEnabled(true)
                        setHideBottomControls(true)
                        setCompressionFormat(Bitmap.CompressFormat.PNG)
                        // UI
                        val themeColor = ContextCompat.getColor(this@EditActivity, R.color.colorPrimary)
                        setRootViewBackgroundColor(backgroundColor)
                        setLogoColor(backgroundColor)
                        setToolbarColor(themeColor)
                        setStatusBarColor(themeColor)
                        setActiveControlsWidgetColor(themeColor)
                        setToolbarWidgetColor(Color.WHITE)
                    }
                    uCrop.withOptions(options)
                }.start(this)
            }
        }
    }

    ///////////////////////////////////换装//////////////////////////////////////////////////////
    fun editChangeBtnClick(v: View) {
        // The woman and man tabs show one sticker list and hide the other, changing the tab text
        // colours only when the chosen list is not already visible.
        when (v) {
            qib_change -> { //换装
                toggleEditPanel(cl_change, qib_change)
            }
            qtv_woman -> { //女神
                if (recycler_woman.visibility != View.VISIBLE) {
                    recycler_woman.visibility = View.VISIBLE
                    recycler_man.visibility = View.GONE
                    qtv_woman.setTextColor(Color.parseColor("#5065FF"))
                    qtv_man.setTextColor(Color.BLACK)
                }
            }
            qtv_man -> { //男神
                if (recycler_man.visibility != View.VISIBLE) {
                    recycler_man.visibility = View.VISIBLE
                    recycler_woman.visibility = View.GONE
                    qtv_man.setTextColor(Color.parseColor("#5065FF"))
                    qtv_woman.setTextColor(Color.BLACK)
                }
            }
        }
    }

    ////////////////////////////////////照片编辑//////////////////////////////////////////////////////
    fun editGraffitiBtnClick(v: View) {
        // Before the graffiti panel toggles, any pending sticker must be kept or dropped, so that
        // the graffiti merge starts from a path that already has it. The reset button only clears
        // strokes.
        when (v) { //涂抹
            qib_graffiti -> {
                confirmSticker(ApplyCallback { toggleGraffitiPanel() })
            }
            qib_graffiti_reset -> { //重置
                graffiti_view.clear()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit
    }

    /**
     * Closing the panel goes through confirmGraffiti, which hides graffiti_view either way.
     * Opening it shows graffiti_view and switches the icon to the apply icon.
     */
    private fun toggleGraffitiPanel() {
        cl_graffiti.visibility = if (cl_graffiti.isVisible) {
            qib_graffiti.setImageResource(R.drawable.ic_graffiti)
            confirmGraffiti()
            View.GONE
        } else {
            qib_graffiti.setImageResource(R.drawable.ic_graffiti_apply)
            graffiti_view.isGone = false
            View.VISIBLE
        }
    }

    /**
     * A Uri with a non-empty path replaces path and rebuilds the preview; a null or empty path
     * leaves the current image unchanged.
     */
    override fun onImageResult(uri: Uri?) {
        super.onImageResult(uri)
        if (uri != null && !uri.path.isNullOrEmpty()) {
            path = uri.path!!
            applyBeauty()
        }
    }

    /**
     * Status 0 is the value init() passes directly when initDebug succeeds. Only then is the
     * beauty slider wired, and the image is reprocessed only when the drag ends, not on each
     * change. Other statuses go to the default handling.
     */
    private val openCvCallback = object : BaseLoaderCallback(this) {
        override fun onManagerConnected(status: Int) {
            when (status) {
                0 -> {
                    println("OpenCV loaded successfully")
                    sb_beauty.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {

                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            applyBeauty()
                        }
                    })
                }
                else -> {
                    super.onManagerConnected(status)
                }
            }
        }
    }


    /**
     * Always reloads from path, so every kept edit is included. The bitmap is bounded by 250x350
     * dp and laid over backgroundColor. Smoothing runs only when progress / 100.0 is above 1; for
     * example, progress 100 gives 1.0 and skips it, while 150 gives 1.5 and runs it.
     */
    private fun applyBeauty() {
        showLoading("")
        thread {
            // sb_beauty.progress is read on the worker thread.
            val radius = sb_beauty.progress / 100.0
            // 加载bitmap并磨皮
            val photoBitmap = ImageSaver.loadBitmap(path, QMUIDisplayHelper.dpToPx(250), QMUIDisplayHelper.dpToPx(350))
            val resultBitmap = ImageSaver.addBackground(backgroundColor, photoBitmap)
            if (radius > 1) {
                beautifyBitmap(resultBitmap, radius)
            } else {
                // This branch shows the bitmap directly and puts back the selected filter on
                // magic_image, or none when filterIndex is -1.
                runOnUiThread {
                    hideLoading()
                    image_view.setImageBitmap(resultBitmap)

                    magic_image.setZOrderOnTop(false)
                    if (filterIndex != -1) {
                        magic_image.setFilter(filterAdapter.getItem(filterIndex))
                    } else {
                        magic_image.setFilter(MagicFilterType.NONE) //无滤镜效果
                    }
                    magic_image.setImageBitmap(resultBitmap)
                    magic_image.refresh()
                }
            }
        }
    }

    /**
     * Smooths the skin with a high-pass blend and writes the result back into the same bitmap. A
     * bilateral filter is taken, the original is subtracted from it and offset by 128, and that
     * difference is Gaussian-blurred. It is then stretched as 2x minus 255 and added to the
     * original. Finally 10% of the original is blended back and 10 is added to each channel.
     */
    private fun beautifyBitmap(bitmap: Bitmap, radius: Double) {
        // For example, radius 1.5 gives sigma 18.75 and a bilateral diameter of (5 * 1.5).toInt()
        // = 7.
        val sigma = 12.5 * radius

        val mat = Mat()
        val paint = Mat()
        val o1 = Mat()
        val o2 = Mat()
        val o3 = Mat()
        val o4 = Mat()
        val o5 = Mat()
        val o6 = Mat()

        Utils.bitmapToMat(bitmap, mat)
        // Conversion code 1 is applied in place before filtering.
        Imgproc.cvtColor(mat, mat, 1)
        Imgproc.bilateralFilter(mat, o1, (5 * radius).toInt(), sigma, sigma)
        Core.subtract(o1, mat, o6)
        Core.add(o6, org.opencv.core.Scalar(128.0, 128.0, 128.0, 128.0), o2)
        // The Gaussian kernel must be odd and positive. For example, radius 1.5 gives 3 - 1 = 2,
        // which is even and becomes 3, while radius 3.0 gives 5, which is kept.
        var size = (2.0 * radius).toInt() - 1.0
        if (size < 1) {
            size = 3.0
        } else if (size % 2 == 0.0) size += 1

        println("size:$size")
        Imgproc.GaussianBlur(o2, o3, org.opencv.core.Size(size, size), 0.0, 0.0)

        // Maps the blurred difference from its 128 offset back to a signed detail term, for
        // example 128 becomes 1 and 140 becomes 25. The 8-bit results saturate at 0 and 255.
        o3.convertTo(o4, o3.type(), 2.0, -255.0)
        Core.add(mat, o4, o5)
        Core.addWeighted(mat, 0.1, o5, 1 - 0.1, 0.0, paint)
        Core.add(paint, org.opencv.core.Scalar(10.0, 10.0, 10.0), paint)
        Utils.matToBitmap(paint, bitmap)
        // Every Mat is released here because native memory is not freed by the garbage collector.
        listOf(mat, paint, o1, o2, o3, o4, o5, o6).forEach { it.release() }

        runOnUiThread {
            showProcessedBitmap(bitmap)
        }
    }

    /**
     * Unlike the direct branch of applyBeauty, this path does not set the filter again on
     * magic_image.
     */
    private fun showProcessedBitmap(bitmap: Bitmap) {
        hideLoading()
        image_view.setImageBitmap(bitmap)
        magic_image.setImageBitmap(bitmap)
    }

    /**
     * Uses the frame size at 1.5x when it fits the current layout params, otherwise the model's
     * pixel size. For example, a 295x413 model in a 600x800 frame becomes 442x619, but in a
     * 400-wide frame it stays 295x413.
     */
    private fun fitEditFrame() {
        val fl1 = fl_edit.layoutParams
        if (idPhotoModel.electronicWidth * scale > fl1.width || idPhotoModel.electronicHeight * scale > fl1.height) {
            fl1.width = idPhotoModel.electronicWidth
            fl1.height = idPhotoModel.electronicHeight
        } else {
            fl1.width = (idPhotoModel.electronicWidth * scale).toInt()
            fl1.height = (idPhotoModel.electronicHeight * scale).toInt()
        }
        fl_edit.layoutParams = fl1
    }


    @SuppressLint("SetTextI18n")
    override fun init() {
        back.setOnClickListener { onBackClick(it) }
        save.setOnClickListener { onSaveClick(it) }

        //待处理的图片
        val p1 = intent.getStringExtra("path")
        //当前输出尺寸规格
        val p2 = intent.getParcelableExtra<IdPhotoModel>("IdPhotoModel")
        // Without a path or a model the activity finishes before the lateinit fields are assigned.
        if (p1.isNullOrEmpty() || p2 == null) {
            finish()
            return
        }
        path = p1
        idPhotoModel = p2
        // The four labels show the pixel and printed sizes around the frame.
        tv_top.text = "${idPhotoModel.electronicWidth}px"
        tv_left.text = "${idPhotoModel.electronicHeight}px"
        tv_bottom.text = "${idPhotoModel.printingWidth}mm"
        tv_right.text = "${idPhotoModel.printingHeight}mm"

        applyBeauty()
        // Posted so that the frame has been laid out before its layout params are compared.
        fl_edit.post { fitEditFrame() }

        //检查OpenCV库
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("4.1.1", this, openCvCallback)
        } else {
            openCvCallback.onManagerConnected(0)
        }

        initStickerLists()

        sb_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Pen width is 5 plus the slider progress, so progress 0 gives 5 and progress 10
                // gives 15.
                graffiti_view.setGraffitiWidth(5 + sb_graffiti.progress + 0.0f)
            }
        })
        qtv_filter.setOnClickListener(::onFilterTabClick)
        qib_bg.setOnClickListener(::onBgTabClick)
        qib_gesture.setOnClickListener(::onGestureTabClick)

        editType = intent.getIntExtra("Type", -1)
        // Type 0 hides the background and filter tabs. Types 1 and 2 hide the edit bar and open
        // the background or filter panel directly, and other values leave the default layout.
        when (editType) {
            0 -> {
                qib_bg.isGone = true
                qtv_filter.isGone = true
            }
            1 -> {
                ll_edit.isGone = true
                cl_bg.isGone = false
            }
            2 -> {
                ll_edit.isGone = true
                cl_filter.isGone = false
            }
        }
        initFilterList()
    }

    /**
     * Back closes the background, beauty or change panel, checked in that order. Only when none of
     * these is open does the default back handling run.
     */
    override fun doOnBackPressed() {
        when {
            cl_bg.isVisible -> toggleEditPanel(cl_bg, qib_bg)
            cl_beauty.isVisible -> toggleEditPanel(cl_beauty, qib_beauty)
            cl_change.isVisible -> toggleEditPanel(cl_change, qib_change)
            else -> super.doOnBackPressed()
        }
    }

    /**
     * The save flow starts only when the ad closes and is posted to topBar, so it runs after the
     * current UI work.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topBar.post {
            requestStoragePermission()
        }
    }
}
