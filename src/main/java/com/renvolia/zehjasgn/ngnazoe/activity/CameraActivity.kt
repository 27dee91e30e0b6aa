/*
 * Runs a camera screen that restores the saved aspect ratio, countdown, facing and filter from a
 * preferences file and builds a MagicCameraView2 preview once its container is laid out. It also
 * wires the buttons for ratio, countdown, flash, facing, filter panel and shutter. A capture goes
 * from the shutter, either directly or through the countdown view, to the engine, then to the
 * take-photo callback. That callback saves the bitmap, refreshes the media store, opens
 * PsSaveActivity with the saved path and finishes. init must run initSettings before any preview
 * is built, because the preview reads mSpUtils.
 */
package com.renvolia.zehjasgn.ngnazoe.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.doris.media.picker.utils.MediaUtils
import com.doris.media.picker.utils.permission.PermissionUtils
import com.renvolia.zehjasgn.ngnazoe.App
import com.renvolia.zehjasgn.ngnazoe.R
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity
import com.renvolia.zehjasgn.ngnazoe.util.AnalyticsUtil
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver
import com.renvolia.zehjasgn.ngnazoe.util.SpHelper
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.zero.magicshow.core.widget.MagicCameraView2
import identification.photo.edit.activty.PsSaveActivity
import kotlinx.android.synthetic.main.activity_camera.*

@SuppressLint("all")
class CameraActivity : AdActivity() {
    // Null until the posted build in initCameraView runs, so every use goes through ?. and taps
    // made earlier do nothing.
    private var cameraView: MagicCameraView2? = null

    // Selected ratio: 0 is 9:16, 2 is 3:4 and 3 is 1:1, persisted under keySize.
    private var sizeMode: Int = 0
    // Assigned in initSettings; initCameraView and every toggle read or write it, so they must run
    // after that call.
    private lateinit var mSpUtils: SpHelper
    private val spName = "sp_camear"
    private val keySize = "camera_size"
    private val keyIsBackCamera = "camera_is_back"
    private val keyFilter = "camera_filter"
    private val keyCountDown = "camera_count_down"
    // Either 0, meaning no countdown, or 3, since toggleCountDown only switches between those two
    // values.
    private var countdownSecond: Int = 0

    private fun initCameraView() {
    empty_picker_media.hide()
        // The build is posted so it runs after layout, when fl_camera has real dimensions; the
        // ratio is height over width, e.g. 1920 / 1080 ≈ 1.78.
        fl_camera_container.post(Runnable {
            // Clears any earlier preview, so a rebuild from switchCamera or refreshPage leaves
            // only one view.
            fl_camera.removeAllViews()
            cameraView = MagicCameraView2(this).apply {
                this.setZOrderOnTop(false)
                this.setRatio((fl_camera.height.toFloat() / fl_camera.width))
                this.setIsBackCamera(mSpUtils.getBoolean(keyIsBackCamera, true))
                // The engine asks this for its starting filter; -1 is returned when none has been
                // stored.
                this.setInitFilterListener {
                    mSpUtils.getInt(keyFilter, -1)
                }
                this.setTakePhotoListener { bitmap ->
                    runOnUiThread {
                        qib_flash.isSelected = false
                        qib_flash.setImageResource(R.drawable.icon_camera_flash_off)
                    }
                    // The bitmap is saved and indexed outside the runOnUiThread blocks; only the
                    // view updates are posted to the UI thread.
                    val savePath = ImageSaver.saveBitmap(this@CameraActivity, bitmap, App.getContext().savePath)
                    MediaUtils.refreshSystemMedia(mContext, savePath)
                    runOnUiThread {
                        // Re-enables the shutter that takePhoto disabled and rewrites the
                        // countdown label when a countdown is configured.
                        qib_take_photo.isClickable = true
                        if (countdownSecond > 0) {
                            count_down.second = countdownSecond.toString()
                        }
                        // Hands the saved path on and closes the camera, so each capture ends this
                        // screen; the analytics event fires only for non-VIP users.
                        PsSaveActivity.Companion.start(mContext, savePath)
                        if (!UserManager.getInstance().isVip){
                            AnalyticsUtil.onEvent("EditTakePhoto")
                        }
                        finish()
                    }
                }
            }
            fl_camera.addView(cameraView)
        })
    }

    private fun applyRatio(ratioWidth: Int, ratioHeight: Int, iconRes: Int) {
        // The view ratio is height over width and the layout ratio is width:height; e.g. 3, 4
        // gives 1.33 and "3:4".
        cameraView?.setRatio(ratioHeight.toFloat() / ratioWidth)
        val layoutParams = fl_camera_container.layoutParams as ConstraintLayout.LayoutParams
        // With the container constrained to the parent's top and bottom and its height set to 0,
        // dimensionRatio decides the container's height.
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.dimensionRatio = "$ratioWidth:$ratioHeight"
        layoutParams.height = 0
        fl_camera_container.layoutParams = layoutParams
        qib_size.setImageResource(iconRes)
    }

    private fun applyRatio916() {
        cameraView?.setRatio(16f / 9f)
        val layoutParams = fl_camera_container.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // Unlike applyRatio, the bottom constraint is cleared, so the 9:16 box (view ratio 16/9 ≈
        // 1.78) hangs from the top of the parent.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.dimensionRatio = "9:16"
        layoutParams.height = 0
        fl_camera_container.layoutParams = layoutParams
        qib_size.setImageResource(R.drawable.ic_camera_size_16dp_9)
    }

    private fun switchCamera() {
        if (qib_flash.isSelected) {
            qib_flash.performClick()
        } else{
            showFilterPanel(false)
        }
        val before = cameraView?.isBackCamera() ?: false
        // The stored facing is flipped and the preview rebuilt, since initCameraView reads it.
        // A null view counts as front, so back is stored.
        mSpUtils.putBoolean(keyIsBackCamera, !before)
        initCameraView()
    }

    private fun showFilterPanel(isShow: Boolean) {
        if (isShow) {
            cl_filter.visibility = View.VISIBLE
        } else {
            cl_filter.visibility = View.GONE
        }
    }

    private fun toggleFlash() {
        showFilterPanel(false)
        // The selected state follows what switchFlash returns, so a refused switch or a missing
        // engine leaves the icon off.
        qib_flash.isSelected =
            cameraView?.getCameraEngine2()?.switchFlash(!qib_flash.isSelected) ?: false
        if (qib_flash.isSelected) {
            qib_flash.setImageResource(R.drawable.icon_camera_flash_on)
        } else qib_flash.setImageResource(R.drawable.icon_camera_flash_off)
    }

    private fun takePhoto() {
        showFilterPanel(false)
        // The shutter stays disabled until the take-photo callback re-enables it, which blocks a
        // second capture while one is running.
        qib_take_photo.isClickable = false
        if (countdownSecond > 0) {
            // With a countdown, the capture is left to the listener set on count_down in
            // bindClickListeners.
            count_down.startCountdown(countdownSecond)
        } else {
            cameraView?.getCameraEngine2()?.takePhoto()
        }
    }

    private fun toggleCountDown() {
        showFilterPanel(false)
        // Toggles between off and 3 seconds and persists the choice, so initSettings restores it.
        if (countdownSecond == 0) {
            countdownSecond = 3
            count_down.second = countdownSecond.toString()
            mSpUtils.putInt(keyCountDown, countdownSecond)
        } else {
            countdownSecond = 0
            count_down.second = ""
            mSpUtils.putInt(keyCountDown, countdownSecond)
        }
    }

    private fun showSizeMenu() {
        showFilterPanel(false)
        // The popup is 60 by 70 dp and anchored to qib_size. Each action dismisses it and changes
        // the mode only when a different ratio is chosen, storing the mode before applying it.
        val menuViewWidth = QMUIDisplayHelper.dp2px(mContext, 60)
        val menuViewHeight = QMUIDisplayHelper.dp2px(mContext, 70)
        QMUIPopups.quickAction(
            mContext, menuViewWidth, menuViewHeight
        ).apply {
            this.borderColor(Color.WHITE)
            this.bgColor(Color.WHITE)
            this.radius(QMUIDisplayHelper.dp2px(mContext, 5))
            this.skinManager(QMUISkinManager.defaultInstance(mContext))
            this.shadow(false)

            this.addAction(QMUIQuickAction.Action().apply {
                this.icon(R.drawable.ic_camera_size_16dp_9)
                this.text("9:16")
                this.onClick { quickAction, _, _ ->
                    quickAction.dismiss()
                    if (sizeMode != 0) {
                        sizeMode = 0
                        mSpUtils.putInt(keySize, sizeMode)
                        applyRatio916()
                    }
                }
            })
            this.addAction(QMUIQuickAction.Action().apply {
                this.icon(R.drawable.ic_camera_size_4_3)
                this.text("3:4")
                this.onClick { quickAction, _, _ ->
                    quickAction.dismiss()
                    if (sizeMode != 2) {
                        sizeMode = 2
                        mSpUtils.putInt(keySize, sizeMode)
                        applyRatio(3, 4, R.drawable.ic_camera_size_4_3)
                    }

                }
            })
            this.addAction(QMUIQuickAction.Action().apply {
                this.icon(R.drawable.ic_camera_size_1_1)
                this.text("1:1")
                this.onClick { quickAction, _, _ ->
                    quickAction.dismiss()
                    if (sizeMode != 3) {
                        sizeMode = 3
                        mSpUtils.putInt(keySize, sizeMode)
                        applyRatio(1, 1, R.drawable.ic_camera_size_1_1)
                    }
                }
            })

            this.show(qib_size)
        }
    }

    private fun initSettings() {
        mSpUtils = SpHelper(this, spName)

        // Restores the saved ratio; mode 0 or any unknown value leaves the container's layout as
        // it is.
        sizeMode = mSpUtils.getInt(keySize, sizeMode)
        when (sizeMode) {
            2 -> applyRatio(3, 4, R.drawable.ic_camera_size_4_3)
            3 -> applyRatio(1, 1, R.drawable.ic_camera_size_1_1)
            else -> Unit
        }
        countdownSecond = mSpUtils.getInt(keyCountDown, countdownSecond)
        // Only 3 is shown, matching the only non-zero value toggleCountDown stores.
        if (countdownSecond == 3) {
            count_down.second = countdownSecond.toString()
        }
        // On a press, this hides the filter panel and focuses at the touch point, running the
        // focus view's start animation and then its success animation.
        fl_camera.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                showFilterPanel(false)
                cameraView?.run {
                    camera_focus_view.startFocus(
                        motionEvent.x,
                        motionEvent.y
                    )
                    getCameraEngine2()?.focusOnPoint(motionEvent.x, motionEvent.y) {
                        camera_focus_view.onFocusSuccess()
                    }
                }
            }
            // Returning false leaves the event unconsumed.
            false
        }
    }

    private fun hasCameraPermission(): Boolean {
        // Camera must be granted together with either of the two storage permissions.
        return XXPermissions.isGranted(
            this,
            Permission.CAMERA,
            Permission.MANAGE_EXTERNAL_STORAGE
        ) || XXPermissions.isGranted(this, Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun bindClickListeners() {
        qib_size.setOnClickListener {
            showSizeMenu()
        }
        qib_count_down.setOnClickListener {
            toggleCountDown()
        }

        // Fired by the countdown view to take the picture that takePhoto deferred.
        count_down.setListener {
            cameraView?.getCameraEngine2()?.takePhoto()
        }

        qib_flash.setOnClickListener {
            toggleFlash()
        }

        qib_switch.setOnClickListener {
            switchCamera()
        }

        qib_back.setOnClickListener {
            doOnBackPressed()
        }
        qib_take_photo.setOnClickListener {
            takePhoto()
        }
        qib_filter.setOnClickListener {
            showFilterPanel(cl_filter.visibility != View.VISIBLE)
        }
    }

    override fun refreshPage() {
        super.refreshPage()
        // Rebuilds the preview when permission is now present, showing a loading state that
        // initCameraView hides.
        if (hasCameraPermission()) {
            empty_picker_media.show(true,"正在加载...",null,null,null)
            initCameraView()
        }
    }
    override fun init() {
        initSettings()
        bindClickListeners()
        if (hasCameraPermission()) {
            initCameraView()
        } else {
            // Without permission, an empty state offers a button that requests camera and
            // write-storage permission and builds the preview once both are granted.
            empty_picker_media.show(
                false, "", "未授予相机和储存权限，无法调用摄像头拍摄图片", "去授权",
                { _ ->
                    PermissionUtils.requestPermissions(mContext,
                        "需要相机和存储权限，用于调用摄像头拍摄图片并保存"
                    , object : PermissionUtils.PermissionListener {
                            override fun onGranted() {
                                initCameraView()
                            }
                        }, Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                })
        }
    }

    override fun doOnBackPressed() {
        // Back first closes an open filter panel; only a second press leaves the screen.
        if (cl_filter.visibility == View.VISIBLE) {
            showFilterPanel(false)
        } else super.doOnBackPressed()
    }

    override fun getLayoutId(): Int = R.layout.activity_camera
}
