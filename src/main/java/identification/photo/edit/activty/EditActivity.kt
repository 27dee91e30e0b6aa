/*
 * Runs a photo-editing screen for an image sized by an IdPhotoModel. It reads an image path and
 * the model from its launch extras, draws the image over a chosen background color, and lets the
 * user crop, change the background, add clothing stickers, draw, filter and smooth the image with
 * OpenCV. Committed sticker, drawing and filter edits are written as new PNG files in the cache
 * directory, and path is repointed at each one. refreshFilteredImage then reloads from path on a
 * worker thread and pushes the result to image_view and magic_image. toggleTab shows panels one at
 * a time. Saving runs after an ad closes, resolves any pending filter, scales the shown bitmap to
 * the model's pixel size and writes it out.
 */
package identification.photo.edit.activty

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.doris.media.picker.utils.permission.PermissionUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.yalantis.ucrop.UCrop
import com.zero.magicshow.core.filter.utils.MagicFilterType as FilterType
import com.zero.magicshow.stickers.StickerHelper

import com.renvolia.zehjasgn.ngnazoe.App
import identification.photo.edit.R
import com.renvolia.zehjasgn.ngnazoe.util.ApplyCallback
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver as ImageUtils
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity
import com.renvolia.zehjasgn.ngnazoe.adapter.ChangeAdapter
import com.renvolia.zehjasgn.ngnazoe.adapter.FilterAdapter
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel

import kotlinx.android.synthetic.main.activity_edit.*

import java.io.File

import kotlin.concurrent.thread

import org.jetbrains.anko.startActivity
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Scalar

class EditActivity : AdActivity() {
    /**
     * Position in filterAdapter of the chosen filter; -1 means none, and refreshFilteredImage then
     * gives magic_image FilterType.NONE.
     */
    private var filterIndex = -1
    private lateinit var filterAdapter: FilterAdapter
    /**
     * Enlargement applied to the model's pixel size when sizing fl_edit, used only when the
     * enlarged size fits.
     */
    private val scale = 1.5
    /**
     * Working image file; committed stickers, drawings and filters and each image result replace
     * it, so later edits build on earlier ones.
     */
    private lateinit var path: String
    private lateinit var idPhotoModel: IdPhotoModel
    /**
     * Background color behind the image, also used as the drawing pen color, the frame background
     * and the crop screen background.
     */
    private var paintColor = Color.WHITE
    /**
     * Tab whose panel is open, or null; toggleTab uses it so that opening one panel closes the
     * other first.
     */
    private var selectedTab: TextView? = null
    private val primaryColor = Color.parseColor("#5065FF")
    override fun getLayoutId(): Int = R.layout.activity_edit

    /**
     * Builds the screen from the launch extras and wires the controls; without a non-empty path
     * and a model it finishes at once, before any lateinit field is set or any listener attached.
     */
    @SuppressLint("SetTextI18n")
    override fun init() {
        back.setOnClickListener { finish() }
        // Save first shows an interstitial ad; the save dialog opens from adCloseCallBack once the
        // ad closes.
        save.setOnClickListener { showInterstitialAd(null) }

        val p = intent.getStringExtra("path")
        val pa = intent.getParcelableExtra<IdPhotoModel>("IdPhotoModel")

        if (p.isNullOrEmpty() || pa == null) {
            finish()
            return
        }
        path = p
        idPhotoModel = pa
        // The top and left labels show the model's pixel size, the bottom and right its print size
        // in millimetres.
        tv_top.text = "${idPhotoModel.electronicWidth}px"
        tv_left.text = "${idPhotoModel.electronicHeight}px"
        tv_bottom.text = "${idPhotoModel.printingWidth}mm"
        tv_right.text = "${idPhotoModel.printingHeight}mm"
        refreshFilteredImage()

        // Posted so the frame has been laid out before its layout params are read and replaced.
        fl_edit.post {
            fl_edit.layoutParams = fl_edit.layoutParams.also {
                // If 1.5 times the model size exceeds the current layout size on either axis, the
                // plain pixel size is used; a 295x413 model in a 600x800 frame gives 442.5 and
                // 619.5, both fit, so the frame becomes 442x619 after truncation.
                if (idPhotoModel.electronicWidth * scale > it.width ||
                    idPhotoModel.electronicHeight * scale > it.height
                ) {
                    it.width = idPhotoModel.electronicWidth
                    it.height = idPhotoModel.electronicHeight
                } else {
                    it.width = (idPhotoModel.electronicWidth * scale).toInt()
                    it.height = (idPhotoModel.electronicHeight * scale).toInt()
                }
            }
        }

        // initDebug tries the libraries packaged with the app; if it fails, OpenCV loads through
        // the async manager for the given version, otherwise the callback runs directly with
        // status 0.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("4.1.1", this, openCvLoader)
        } else {
            openCvLoader.onManagerConnected(0)
        }
        initStickerLists()


        sb_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Width is set only when the drag ends, as progress plus 5, so a slider at 0 still
                // draws 5 wide.
                graffiti_view.setGraffitiWidth(sb_graffiti.progress + 5f)
            }
        })
        // The filter tab toggles its panel directly; the background and crop buttons go through
        // editBgBtnClick and editBtnClick.
        qtv_filter.setOnClickListener {
            cl_filter.toggleTab(qtv_filter)
        }
        qib_bg.setOnClickListener {
            editBgBtnClick(qib_bg)
        }
        qib_gesture.setOnClickListener {
            editBtnClick(qib_gesture)
        }
        // 0 hides the background and filter buttons, 1 and 2 replace the edit bar with the
        // background or filter panel, and any other value, including -1 for a missing extra, keeps
        // the default layout.
        val type = intent.getIntExtra("Type", -1)

        when (type) {
            0 -> {
                qib_bg.visibility = View.GONE
                qtv_filter.visibility = View.GONE
            }
            1 -> {
                ll_edit.visibility = View.GONE
                cl_bg.visibility = View.VISIBLE
            }
            2 -> {
                ll_edit.visibility = View.GONE
                cl_filter.visibility = View.VISIBLE
            }
        }

        initFilterList()
        showBanner(bannerView)

    }

    /**
     * A uri with a non-empty path repoints path at that file and re-renders; a null uri or empty
     * path changes nothing.
     */
    override fun onImageResult(uri: Uri?) {
        super.onImageResult(uri)
        uri?.also {
            if (!it.path.isNullOrEmpty()) {
                path = uri.path!!
                refreshFilteredImage()
            }
        }
    }

    /**
     * Posting to topBar defers the dialog until the current callback has returned.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topBar.post {
            showSaveDialog()
        }
    }

    /**
     * On status 0 the beauty slider gets its listener, so until OpenCV is ready moving that slider
     * does not re-render; other statuses go to the base handling.
     */
    private val openCvLoader = object : BaseLoaderCallback(this) {
        override fun onManagerConnected(status: Int) {
            if (status == 0) {
                System.out.println("OpenCV loaded successfully")
                sb_beauty.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        // Re-renders when the drag ends; refreshFilteredImage reads the slider's
                        // progress itself.
                        refreshFilteredImage()
                    }
                })
            } else {
                super.onManagerConnected(status)
            }
        }
    }

    /**
     * After storage permission, the user picks JPG or PNG, where item 0 means JPG; an active
     * filter is committed or dropped through applyFilterChange before saving starts.
     */
    private fun showSaveDialog() {
        PermissionUtils.requestPermissions(this, "需要存储权限，用于保存照片", object : PermissionUtils.PermissionListener {
            override fun onGranted() {
                QMUIDialog.MenuDialogBuilder(this@EditActivity).apply {
                    setTitle("保存格式")
                    addItems(arrayOf("JPG", "PNG")) { dialog, which ->
                        dialog.dismiss()
                        applyFilterChange { saveImage(which == 0) }
                    }
                }.show()
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE")
    }

    /**
     * Saves what image_view shows, with any stickers merged in, scaled to the model's pixel size;
     * the activity finishes once the file is written.
     */
    private fun saveImage(isJPG: Boolean) {
        var value = (image_view.drawable as BitmapDrawable).bitmap
        if (!sticker_view.isStickerEmpty()) {
            // The sticker layer is locked while it is rendered to a bitmap, then unlocked.
            sticker_view.setLocked(true)
            value = ImageUtils.mergeBitmap(value, sticker_view.createBitmap())
            sticker_view.setLocked(false)
        }
        val matrix = Matrix()
        // A 442x619 bitmap with a 295x413 model gives about 0.667 on both axes, so the saved file
        // is 295x413 px.
        matrix.postScale(
            idPhotoModel.electronicWidth.toFloat() / value.width,
            idPhotoModel.electronicHeight.toFloat() / value.height
        )
        val bitmap = Bitmap.createBitmap(value, 0, 0, value.width, value.height, matrix, true)
        showLoading("保存中...")

        // The file is written off the main thread; hiding the loading view, the toast and finish
        // run back on the UI thread.
        thread {
            if (isJPG)
                ImageUtils.saveBitmapJPG(this@EditActivity, bitmap, App.getContext().getSavePath())
            else
                ImageUtils.saveBitmapPNG(this@EditActivity, bitmap, App.getContext().getSavePath())

            runOnUiThread {
                hideLoading()
                Toast.makeText(this@EditActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Re-rendering is needed because addBackground in refreshFilteredImage draws with paintColor.
     */
    private fun setPaintColor(color: Int) {
        paintColor = color
        graffiti_view.setColor(paintColor)
        fl_edit.setBackgroundColor(paintColor)
        refreshFilteredImage()
    }


    private fun View.toggleTab(textView: TextView) {
        if (visibility == View.VISIBLE) {
            textView.setTextColor(Color.BLACK)
            qib_graffiti.visibility = View.VISIBLE
            selectedTab = null
            visibility = View.GONE
        } else {
            // Clicking the previous tab runs its handler; for qib_bg and qtv_filter that handler
            // toggles the matching panel closed and clears selectedTab before this tab is
            // recorded.
            selectedTab?.performClick()
            textView.setTextColor(primaryColor)
            qib_graffiti.visibility = View.GONE
            selectedTab = textView
            visibility = View.VISIBLE
        }
    }


    /**
     * Resolves pending stickers before onApply runs: with none it continues at once, cancel
     * removes them and continues, and apply merges them onto the file at path on a worker thread,
     * writes a PNG to the cache directory, repoints path and re-renders.
     */
    private fun applyStickerChange(onApply: ApplyCallback) {
        if (!sticker_view.isStickerEmpty()) {
            QMUIDialog.MessageDialogBuilder(this).apply {
                setMessage("是否应用当前着装？")
                addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    sticker_view.removeAllStickers()
                    onApply.onComplete()
                }
                addAction("应用") { dialog, _ ->
                    dialog.dismiss()
                    sticker_view.setLocked(true)
                    showLoading("")
                    thread {
                        // Merging uses the file at path, not the rendered bitmap in image_view, so
                        // the background color and smoothing are not written into this file.
                        val bitmap = ImageUtils.mergeBitmap(
                            BitmapFactory.decodeFile(path),
                            sticker_view.createBitmap()
                        )
                        val l = ImageUtils.saveBitmapPNG(
                            this@EditActivity,
                            bitmap,
                            App.getContext().getCachePath()
                        )
                        path = l
                        runOnUiThread {
                            hideLoading()
                            sticker_view.setLocked(false)
                            sticker_view.removeAllStickers()
                            onApply.onComplete()
                            refreshFilteredImage()
                        }

                    }
                }
            }.show()
        } else {
            onApply.onComplete()
        }
    }

    /**
     * Resolves an active preview filter before onApply runs: FilterType.NONE continues at once,
     * cancel resets the selection and restores magic_image, and apply captures the filtered frame,
     * then after 1000 ms on the main thread saves it as a PNG in the cache directory and repoints
     * path.
     */
    private fun applyFilterChange(onApply: ApplyCallback) {
        if (magic_image.filterType == FilterType.NONE) {
            onApply.onComplete()
        } else {
            QMUIDialog.MessageDialogBuilder(this).apply {
                setMessage("是否应用当前滤镜？")
                addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    // Clicking the original item sets FilterType.NONE, shows its check mark and
                    // sets filterIndex to -1.
                    qiv2_filter_original.performClick()
                    magic_image.restore()
                    onApply.onComplete()
                }
                addAction("应用") { dialog, _ ->
                    dialog.dismiss()
                    showLoading("")
                    // No completion callback is used; magic_image.bitmap is read only after the
                    // fixed delay below.
                    magic_image.capture()
                    magic_image.postDelayed({
                        hideLoading()
                        val bitmap = magic_image.bitmap
                        val l = ImageUtils.saveBitmapPNG(
                            this@EditActivity,
                            bitmap,
                            App.getContext().getCachePath(),
                        )
                        path = l
                        image_view.setImageBitmap(magic_image.bitmap)
                        // The filter is now part of the saved file, so the selection is reset
                        // before re-rendering to keep it from being applied a second time on top.
                        qiv2_filter_original.performClick()
                        onApply.onComplete()
                        refreshFilteredImage()
                    }, 1000)
                }
            }.show()
        }
    }

    /**
     * Called when the drawing panel closes: with nothing drawn, or on cancel, the layer is cleared
     * and hidden; apply merges graffiti_view.paintBit onto the file at path on a worker thread,
     * saves a PNG to the cache directory, repoints path, then clears, hides and re-renders.
     */
    private fun applyGraffitiChange() {
        if (!graffiti_view.hasGraffiti()) {
            graffiti_view.clear()
            graffiti_view.visibility = View.GONE
        } else {
            QMUIDialog.MessageDialogBuilder(this).apply {
                setMessage("是否应用当前涂抹？")
                addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    graffiti_view.clear()
                    graffiti_view.visibility = View.GONE
                }
                addAction("应用") { dialog, _ ->
                    dialog.dismiss()
                    showLoading("")
                    thread {
                        val bitmap = BitmapFactory.decodeFile(path)
                        val l = ImageUtils.saveBitmapPNG(
                            this@EditActivity,
                            ImageUtils.mergeBitmap(
                                bitmap,
                                graffiti_view.paintBit
                            ),
                            App.getContext().getCachePath()
                        )
                        path = l
                        runOnUiThread {
                            hideLoading()
                            graffiti_view.clear()
                            graffiti_view.visibility = View.GONE
                            refreshFilteredImage()
                        }
                    }
                }
            }.show()
        }
    }


    /**
     * Worker-thread render: path is loaded with 250x350 dp passed to loadBitmap and composed over
     * paintColor, then either smoothed by applyBeautyEffect or shown in image_view and in
     * magic_image with the chosen filter; each branch hides the loading view.
     */
    private fun refreshFilteredImage() {
        showLoading("")
        thread {
            // Progress is read in hundredths, and only values above 1 run OpenCV, so progress 250
            // gives 2.5 while progress 100 or less skips smoothing.
            val degrees = sb_beauty.progress / 100.0
            var cv = ImageUtils.loadBitmap(
                path,
                com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(250),
                com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(350)
            )
            cv = ImageUtils.addBackground(paintColor, cv)
            // The smoothing branch updates only image_view; magic_image keeps its previous bitmap.
            if (degrees > 1) {
                applyBeautyEffect(cv, degrees)
            } else {
                runOnUiThread {
                    hideLoading()
                    image_view.setImageBitmap(cv)
                    magic_image.setZOrderOnTop(false)
                    magic_image.setFilter(if (filterIndex != -1) filterAdapter.getItem(filterIndex) else FilterType.NONE)
                    magic_image.setImageBitmap(cv)
                    magic_image.refresh()
                }
            }
        }
    }

    /**
     * Smooths originalCv in place and shows it: the bilateral filter's change from the source is
     * offset by 128, blurred, stretched and added back, then blended with 10 percent of the source
     * and brightened. Runs on the calling worker thread; only the display update goes to the UI
     * thread.
     */
    private fun applyBeautyEffect(originalCv: Bitmap, degrees: Double) {
        // With degrees 2.0 the color and space sigmas are 25 and the filter diameter below is 10.
        val strengthLevel = 12.5 * degrees
        val src = Mat()
        val dst = Mat()
        val filtered = Mat()
        val offset = Mat()
        val blurred = Mat()
        val sharpened = Mat()
        val diff = Mat()
        val contrast = Mat()
        Utils.bitmapToMat(originalCv, src)
        org.opencv.imgproc.Imgproc.cvtColor(src, src, 1)
        // 双边滤波
        org.opencv.imgproc.Imgproc.bilateralFilter(
            src,
            filtered,
            (5 * degrees).toInt(),
            strengthLevel,
            strengthLevel
        )


        // The Mats are 8-bit, so subtract saturates at 0 and only pixels the filter made brighter
        // keep a difference; adding 128 centers it, so a rise of 20 becomes 148 and no rise
        // becomes 128.
        Core.subtract(filtered, src, diff)
        Core.add(diff, Scalar(128.0, 128.0, 128.0, 128.0), offset)


        // 高斯模糊
        var size = (degrees * 2).toInt() - 1.0
        // degrees 2.0 gives 4 - 1 = 3; degrees 1.5 gives 3 - 1 = 2, which is even and raised to 3,
        // since GaussianBlur needs an odd kernel size.
        if (size < 1) {
            size = 3.0
        } else if (size % 2 == 0.0) {
            size += 1
        }
        println("size:$size")
        org.opencv.imgproc.Imgproc.GaussianBlur(offset, blurred, org.opencv.core.Size(size, size), 0.0, 0.0)

        // 增强对比度和亮度
        blurred.convertTo(contrast, blurred.type(), 2.0, -255.0)

        // 提升锐利度
        Core.add(src, contrast, sharpened)
        // The convertTo above computed 2 * blurred - 255 with saturation, so 148 adds 41 to the
        // source and 128 adds 1; this blend keeps 10 percent of the source and 90 percent of the
        // sharpened image.
        Core.addWeighted(src, 0.1, sharpened, 1 - 0.1, 0.0, dst)
        // Adds 10 to each of the three color channels, saturating at 255.
        Core.add(dst, Scalar(10.0, 10.0, 10.0), dst)

        // Mat 转 Bitmap
        Utils.matToBitmap(dst, originalCv)
        // All eight Mats hold native memory and are released once matToBitmap has written the
        // result into originalCv.
        listOf(src, dst, filtered, offset, blurred, sharpened, diff, contrast).forEach { it.release() }
        runOnUiThread {
            hideLoading()
            image_view.setImageBitmap(originalCv)
        }
    }

    /**
     * Builds ten resource ids per list from names such as ic_sticker_woman03 for i = 3;
     * getIdentifier returns 0 when no mipmap has that name.
     */
    private fun initStickerLists() {
        // 初始化贴纸列表
        var womanList = ArrayList<Int>()
        var manList = ArrayList<Int>()
        for (i in 1..10) {
            womanList.add(
                resources.getIdentifier(
                    "ic_sticker_woman%02d".format(i),
                    "mipmap",
                    packageName
                )
            )
            manList.add(
                resources.getIdentifier(
                    "ic_sticker_man%02d".format(i),
                    "mipmap",
                    packageName
                )
            )
        }
        val womanAdapter = ChangeAdapter(womanList)
        // The open tab is clicked first to close its panel; with no sticker present the item is
        // added, otherwise sticker 0 is replaced, so these lists never add a second sticker.
        womanAdapter.setOnItemClickListener { _, _, position ->
            selectedTab?.performClick()
            if (sticker_view.isStickerEmpty()) {
                StickerHelper.addSticker(
                    sticker_view,
                    womanAdapter.getItem(position)
                )
            } else {
                sticker_view.replaceSticker(
                    0,
                    ContextCompat.getDrawable(this@EditActivity, womanAdapter.getItem(position))
                )
            }
        }
        recycler_woman.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_woman.adapter = womanAdapter

        val manAdapter = ChangeAdapter(manList)
        // Same close, add or replace rule as the woman list.
        manAdapter.setOnItemClickListener { _, _, position ->
            selectedTab?.performClick()
            if (sticker_view.isStickerEmpty()) {
                StickerHelper.addSticker(
                    sticker_view,
                    manAdapter.getItem(position)
                )
            } else {
                sticker_view.replaceSticker(
                    0,
                    ContextCompat.getDrawable(this@EditActivity, manAdapter.getItem(position))
                )
            }
        }
        recycler_man.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_man.adapter = manAdapter
    }

    /**
     * Picks change only the magic_image preview; applyFilterChange writes the filter into the
     * file. A false result from checkPosition leaves the filter and filterIndex unchanged.
     */
    private fun initFilterList() {
        filterAdapter = FilterAdapter()
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.checkPosition(position)) {
                magic_image.setFilter(filterAdapter.getItem(position))
                filterIndex = position
                qiv2_filter_original_check.visibility = View.GONE
            }
        }
        recycler_picture_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_picture_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_picture_filter.adapter = filterAdapter
        // The original item clears the preview filter, shows its own check mark, unchecks the list
        // with -1 and resets filterIndex.
        qiv2_filter_original.setOnClickListener {
            if (magic_image.filterType != FilterType.NONE)
                magic_image.setFilter(FilterType.NONE)
            qiv2_filter_original_check.visibility = View.VISIBLE
            filterAdapter.checkPosition(-1)
            filterIndex = -1
        }

    }

    /**
     * qib_bg toggles the background panel; the color buttons set paintColor and re-render, and any
     * other view does nothing.
     */
    fun editBgBtnClick(view: View) {
        if (view == qib_bg) {
            cl_bg.toggleTab(qib_bg)
        } else {
            when (view) {
                qib_red -> setPaintColor(Color.parseColor("#F44336"))
                qib_blue -> setPaintColor(Color.parseColor("#2196F3"))
                qib_white -> setPaintColor(Color.WHITE)
                qib_grey -> setPaintColor(Color.parseColor("#9E9E9E"))
            }
        }
    }

    /**
     * qib_beauty toggles the beauty panel; qib_gesture starts uCrop on the file at path with
     * free-style cropping, PNG output to a new file in the cache directory and paintColor as the
     * background.
     */
    fun editBtnClick(view: View) {
        when (view) {
            qib_beauty -> cl_beauty.toggleTab(qib_beauty)
            qib_gesture -> {
                val sourceUri = Uri.fromFile(File(path))
                val destinationUri =
                    Uri.fromFile(File(App.getContext().getCachePath(), ImageUtils.createFileName()))
                val uCrop = UCrop.of(sourceUri, destinationUri)
                val options = UCrop.Options()
                options.setAllowedGestures(3, 3, 3)
                options.setFreeStyleCropEnabled(true)
                options.setHideBottomControls(true)
                options.setCompressionFormat(Bitmap.CompressFormat.PNG)
                val colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
                options.setRootViewBackgroundColor(paintColor)
                options.setLogoColor(paintColor)
                options.setToolbarColor(colorPrimary)
                options.setStatusBarColor(colorPrimary)
                options.setActiveControlsWidgetColor(colorPrimary)
                options.setToolbarWidgetColor(Color.WHITE)
                uCrop.withOptions(options)
                uCrop.start(this)
            }
        }
    }

    /**
     * qib_change toggles the clothing panel; the woman and man tabs swap the visible list and
     * highlight, returning early when their list is already shown.
     */
    fun editChangeBtnClick(view: View) {
        if (view == qib_change) {
            cl_change.toggleTab(qib_change)
        } else {
            when (view) {
                qtv_woman -> {
                    if (recycler_woman.visibility == View.VISIBLE) return
                    recycler_woman.visibility = View.VISIBLE
                    recycler_man.visibility = View.GONE
                    qtv_woman.setTextColor(Color.parseColor("#5065FF"))
                    qtv_man.setTextColor(Color.BLACK)
                }
                qtv_man -> {
                    if (recycler_man.visibility == View.VISIBLE) return
                    recycler_man.visibility = View.VISIBLE
                    recycler_woman.visibility = View.GONE
                    qtv_woman.setTextColor(Color.BLACK)
                    qtv_man.setTextColor(Color.parseColor("#5065FF"))
                }
            }
        }
    }

    /**
     * Pending stickers are resolved before the drawing panel opens or closes; closing commits or
     * drops the drawing via applyGraffitiChange, opening shows the drawing layer. The reset button
     * only clears strokes.
     */
    fun editGraffitiBtnClick(view: View) {
        if (view == qib_graffiti) {
            applyStickerChange {
                if (cl_graffiti.visibility == View.VISIBLE) {
                    qib_graffiti.setImageResource(R.mipmap.ic_edit_graffiti)
                    applyGraffitiChange()
                    cl_graffiti.visibility = View.GONE
                } else {
                    qib_graffiti.setImageResource(R.mipmap.ic_edit_graffiti_c)
                    graffiti_view.visibility = View.VISIBLE
                    cl_graffiti.visibility = View.VISIBLE
                }
            }
        } else if (view == qib_graffiti_reset) {
            graffiti_view.clear()
        }
    }

    /**
     * Back closes the first open panel among background, beauty and clothing, in that order; with
     * none of them open the base handling runs.
     */
    override fun doOnBackPressed() {
        if (cl_bg.visibility == View.VISIBLE) {
            cl_bg.toggleTab(qib_bg)
        } else if (cl_beauty.visibility == View.VISIBLE) {
            cl_beauty.toggleTab(qib_beauty)
        } else if (cl_change.visibility == View.VISIBLE) {
            cl_change.toggleTab(qib_change)
        } else {
            super.doOnBackPressed()
        }
    }

    companion object {
        /**
         * A null context starts nothing. These extra keys must match the names read in init.
         */
        fun start(context: Context?, path: String, type: Int, model: IdPhotoModel) {
            context?.startActivity<EditActivity>(
                "path" to path, "Type" to type, "IdPhotoModel" to model
            )
        }
    }
}
