/*
 * Takes a portrait for an ID photo, either with the camera or from the gallery, and sends it for
 * matting before opening EditActivity. Camera2HelperFace drives the preview and reports face
 * counts and saved pictures back through the two listener interfaces. A shot or a picked image
 * only sets photoPath and calls adCloseCallBack, which posts processPendingPath. processPhoto then
 * stops the preview and uploads. On success it saves the returned image and hands it to
 * EditActivity with Type 3; on failure it shows the message and restarts the preview.
 */
package com.renvolia.zehjasgn.ngnazoe.activity

import android.text.TextUtils
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.renvolia.zehjasgn.ngnazoe.App
import com.renvolia.zehjasgn.ngnazoe.R
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver
import com.renvolia.zehjasgn.ngnazoe.util.upload.IdPhotoUploader
import com.renvolia.zehjasgn.ngnazoe.util.upload.MattingCallback
import com.renvolia.zehjasgn.ngnazoe.view.camera2.Camera2HelperFace
import kotlinx.android.synthetic.main.activity_photograph.*
import org.jetbrains.anko.startActivity

class PhotographActivity : AdActivity(), Camera2HelperFace.FaceDetectListener,
    Camera2HelperFace.SavePictureListner {

    companion object {

        /**
         * The IdPhotoModel extra is required, and init finishes the screen when it is missing.
         */
        fun start(context: ComponentActivity, idPhotoModel: IdPhotoModel) {
            context.startActivity<PhotographActivity>("IdPhotoModel" to idPhotoModel)
        }
    }

    private lateinit var mIdPhotoModel: IdPhotoModel
    private lateinit var mCamera2HelperFace: Camera2HelperFace
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    private var photoPath: String? = null
    /**
     * The shutter works only while this is non-zero, and onFaceDetect keeps it updated.
     */
    private var faceCount: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_photograph
    }

    override fun showsTopBar(): Boolean {
        return false
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        bannerView.post {
            processPendingPath()
        }
    }

    private fun processPendingPath() {
        // Until a photo has been taken or picked there is nothing to process, so a null or empty
        // path is ignored.
        if (TextUtils.isEmpty(photoPath)) return
        processPhoto(photoPath!!)
    }

    private fun onPickResult(result: MediaPickerResult) {

        // Only the first picked item's path is used, and a pick that returns nothing leaves
        // photoPath unchanged.
        if (result.isPicker) {
            photoPath = result.data[0].path
            adCloseCallBack()
        }
    }

    override fun init() {

        // finish() returns Unit, so a missing extra ends init before the camera helper or the
        // picker is set up.
        mIdPhotoModel = intent.getParcelableExtra<IdPhotoModel>("IdPhotoModel") ?: return finish()

        mCamera2HelperFace = Camera2HelperFace(this, auto_fit_texture_view)
        mCamera2HelperFace.setFaceDetectListener(this)
        mCamera2HelperFace.setSavePictureListner(this)

        pickerLauncher =
            registerForActivityResult(MediaPickerContract()) {
                onPickResult(
                    it
                )
            }

    }

    fun photographBtnClick(v: View) {
        when (v) {

            qib_back -> {
                finish()
            }

            qib_switch -> {
                // The flash is switched off through its own button's click handler before the
                // camera changes.
                if (qib_flash.isSelected) qib_flash.performClick()
                mCamera2HelperFace.exchangeCamera()
            }

            qib_photo -> {

                pickerLauncher!!.launch(
                    MediaPickerParameter()
                        .sureTextColorRes(com.bytedance.sdk.openadsdk.R.color.white)
                        .image()
                        .requestCode(1)
                )
            }

            qib_photograph -> {

                // For example, while the last reported face count is 0, pressing the shutter only
                // shows a tip and no picture is taken.
                if (faceCount == 0) {
                    showNormalTip(qib_back, "未检测到人脸，请保持正脸看向镜头")
                } else {
                    mCamera2HelperFace.takePic()
                }

            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is closed before its thread is released.
        mCamera2HelperFace.releaseCamera()
        mCamera2HelperFace.releaseThread()
    }

    override fun onFaceDetect(detected: Boolean, faceNumber: Int) {
        // detected is false only for a camera without face detection, which must not block capture.
        faceCount = if (!detected) 1 else faceNumber
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen also turns the flash off through its button's click handler.
        if (qib_flash.isSelected) {
            qib_flash.performClick()
        }
    }

    override fun onSavePictureFail() {
        showErrorTip(qib_back, "拍摄异常！")
    }

    override fun onSavePictureSuccess(path: String) {
        photoPath = path
        adCloseCallBack()
    }


    private fun processPhoto(path: String) {
        showLoading("处理中，请稍等...")

        // The preview stays stopped during the upload and restarts only on failure, because
        // success finishes the screen.
        mCamera2HelperFace.stopPreview()

        IdPhotoUploader.upload(
            this,
            object : MattingCallback {
                override fun onSuccess(result: String) {

                    hideLoading()

                    // ImageSaver.getBitmap turns the result string into a bitmap, which is then
                    // written under the ID photo path. That saved file's path is what EditActivity
                    // receives.
                    val savedPath = ImageSaver.saveBitmap(mContext, ImageSaver.getBitmap(result), App.getContext().getIdPhotoPath())

                    startActivity<EditActivity>(
                        "IdPhotoModel" to mIdPhotoModel,
                        "path" to savedPath,
                        "Type" to 3
                    )

                    finish()
                }

                override fun onFail(msg: String) {

                    hideLoading()

                    //处理失败
                    showErrorTip(qib_back, msg)

                    //重新开启预览
                    mCamera2HelperFace.startPreview()

                }

            }, path
        )
    }
}
