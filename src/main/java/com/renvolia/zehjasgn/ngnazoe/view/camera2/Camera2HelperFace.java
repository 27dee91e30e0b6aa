/*
 * Drives one camera2 device through a fixed chain. The constructor starts the background thread
 * and waits for the preview surface, openCamera picks the camera and sizes, the open callback
 * builds the session, and the configured session starts a repeating preview whose results feed
 * face counts. takePic sends one still capture to the ImageReader, whose listener turns, saves and
 * reports the picture. exchangeCamera and the surface's destruction release the session, device
 * and reader, so openCamera starts again from nothing; releaseThread ends the background thread,
 * which this object does not restart.
 */
package com.renvolia.zehjasgn.ngnazoe.view.camera2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The ID-photo camera over camera2, for a portrait screen: a preview on an AutoFitTextureView
 * with face detection, and pictures written as JPEG into the app's ID-photo folder. Camera and
 * session callbacks run on the main thread, preview frames and pictures on a background thread.
 * Without a camera nothing opens and the preview calls do nothing.
 */
public class Camera2HelperFace {

    /**
     * Called on the main thread, either directly from the session callback when the camera offers
     * no face detection or through runOnUiThread.
     */
    public interface FaceDetectListener {

        /**
         * detected is false when the camera cannot detect faces; faceNumber is then 0.
         */
        void onFaceDetect(boolean detected, int faceNumber);
    }

    /**
     * Called on the main thread with the saved JPEG's path, or with a failure when there is no
     * session, the capture request throws or the file cannot be written.
     */
    public interface SavePictureListner {

        void onSavePictureSuccess(String path);

        void onSavePictureFail();
    }

    /**
     * Largest preview and picture size.
     */
    private static final int MAX_WIDTH = 1920;
    /**
     * Applied to width and height as the camera reports them, before any turn for the screen.
     */
    private static final int MAX_HEIGHT = 1080;

    /**
     * Supplies the camera service, the context for saving and the UI thread for listener calls.
     */
    private final Activity activity;
    private final AutoFitTextureView textureView;
    private final CameraManager cameraManager;
    /**
     * Its looper, through handler, runs the face callback and the ImageReader listener; started in
     * the constructor and ended only by releaseThread.
     */
    private final HandlerThread thread = new HandlerThread("Camera2HelperFace");
    private final Handler handler;

    /**
     * Which way the next openCamera looks; exchangeCamera flips it between front and back.
     */
    private int lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
    /**
     * The clockwise turn the camera reports for an upright image, 0 when it does not say; sets
     * both the view's ratio and the turn of saved pictures.
     */
    private int sensorOrientation;
    private Size previewSize;
    /**
     * The fullest face-detect mode the camera offers, OFF when it offers none; OFF also means the
     * preview runs without a capture callback.
     */
    private int faceDetectMode;
    /**
     * Faces in the last frame, -1 before the first.
     */
    private volatile int faceCount;

    private CameraDevice cameraDevice;
    /**
     * Set in onConfigured and cleared by releaseCamera; startPreview, stopPreview and takePic
     * check it to tell whether a camera is running.
     */
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * Holds one JPEG at a time; created anew in each openCamera, so each camera's reader matches
     * its own picture size.
     */
    private ImageReader imageReader;

    private FaceDetectListener faceDetectListener;
    private SavePictureListner savePictureListner;

    public Camera2HelperFace(Activity activity, AutoFitTextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        thread.start();
        handler = new Handler(thread.getLooper());
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        // A surface that already exists produces no onSurfaceTextureAvailable call for the new
        // listener, so the camera opens here instead.
        if (textureView.isAvailable()) {
            openCamera();
        }
    }

    public void setFaceDetectListener(FaceDetectListener listener) {
        faceDetectListener = listener;
    }

    public void setSavePictureListner(SavePictureListner listener) {
        savePictureListner = listener;
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Fires each time the view gets a new surface, so the camera reopens after every
            // destroyed one.
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The camera stops drawing into a surface that is going away; returning true lets the
            // view release the SurfaceTexture itself.
            releaseCamera();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * Opens the camera facing lensFacing, or the first camera when none faces that way.
     */
    @SuppressLint("MissingPermission")
    private void openCamera() {
        try {
            String[] ids = cameraManager.getCameraIdList();
            // With no camera nothing opens and captureSession stays null, so the preview calls do
            // nothing and takePic reports failure.
            if (ids.length == 0) {
                return;
            }
            // The fallback when no camera faces lensFacing, e.g. a device with a back camera only.
            String cameraId = ids[0];
            for (String id : ids) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // facing is null when the camera does not say; the null check comes first so
                // unboxing cannot fail.
                if (facing != null && facing == lensFacing) {
                    cameraId = id;
                    break;
                }
            }
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Without stream sizes neither preview nor picture size can be chosen, so the camera
            // stays closed.
            if (map == null) {
                return;
            }
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            // Preview and picture sizes are chosen separately, each from the sizes its own target
            // supports.
            previewSize = chooseSize(map.getOutputSizes(SurfaceTexture.class));
            Size pictureSize = chooseSize(map.getOutputSizes(ImageFormat.JPEG));
            // A sensor turned by 90 or 270 degrees gives landscape sizes to a portrait screen.
            if (sensorOrientation % 180 == 0) {
                textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            } else {
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
            imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 1);
            // Pictures are decoded and written on the background thread, off the UI thread.
            imageReader.setOnImageAvailableListener(this::savePicture, handler);
            // Reset on every open, as the front and back cameras can offer different modes.
            faceDetectMode = CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF;
            int[] modes = characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
            // OFF, SIMPLE and FULL are 0, 1 and 2: the largest is the fullest.
            for (int mode : modes == null ? new int[0] : modes) {
                faceDetectMode = Math.max(faceDetectMode, mode);
            }
            // -1 matches no real count, so the first frame of each opened camera is reported even
            // with 0 faces.
            faceCount = -1;
            // A null handler runs the device callbacks on the calling thread's looper.
            cameraManager.openCamera(cameraId, stateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The largest size within MAX_WIDTH x MAX_HEIGHT, else the first.
     */
    private static Size chooseSize(Size[] sizes) {
        // Starting from the first size means a list with nothing within the limits still yields a
        // size. Example: of 4000x3000, 1920x1080 and 1280x720 it picks 1920x1080; of 4000x3000
        // alone it returns 4000x3000.
        Size chosen = sizes[0];
        long area = 0;
        for (Size size : sizes) {
            if (size.getWidth() <= MAX_WIDTH && size.getHeight() <= MAX_HEIGHT
                    && (long) size.getWidth() * size.getHeight() > area) {
                chosen = size;
                area = (long) size.getWidth() * size.getHeight();
            }
        }
        return chosen;
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // The screen may have gone while the camera was opening.
            if (!textureView.isAvailable()) {
                // Closing hands the device back, since no surface remains to draw the preview
                // into.
                camera.close();
                return;
            }
            cameraDevice = camera;
            createSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Any error ends this device the same way as a disconnect; nothing reopens it until
            // openCamera runs again.
            camera.close();
            cameraDevice = null;
        }
    };

    private void createSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The buffer takes the chosen preview size, the same size the view's aspect ratio was
            // set from.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            previewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, faceDetectMode);
            // Both outputs must join the session up front: the preview surface for the repeating
            // request and the reader's surface for takePic.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    // The session is stored first, as startPreview returns at once while
                    // captureSession is null.
                    startPreview();
                    // Without face detection the listener hears once, right away, that faces
                    // cannot be detected, and faceCallback never runs.
                    if (faceDetectMode == CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF) {
                        faceDetectListener.onFaceDetect(false, 0);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the number of faces each time it changes.
     */
    private final CameraCaptureSession.CaptureCallback faceCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // A result may carry no face list; that counts as no faces.
            Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
            int count = faces == null ? 0 : faces.length;
            // Only changes are reported, so a steady scene adds no UI work per frame; faceCount is
            // volatile because openCamera resets it on another thread than this one.
            if (count != faceCount) {
                faceCount = count;
                // count is fixed for the lambda, so the listener gets this frame's number even if
                // faceCount moves on before the UI runs it.
                activity.runOnUiThread(() -> faceDetectListener.onFaceDetect(true, count));
            }
        }
    };

    public void startPreview() {
        if (captureSession == null) {
            return;
        }
        try {
            // Replaces any running repeating request; the same builder is built again each time,
            // so startPreview after stopPreview resumes with the same settings.
            captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                    faceDetectMode == CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF ? null : faceCallback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (captureSession == null) {
            return;
        }
        try {
            // The session stays open, so takePic still works and startPreview can resume.
            captureSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The picture arrives in savePicture.
     */
    public void takePic() {
        if (captureSession == null) {
            // With no session the failure is reported at once, on the calling thread.
            savePictureListner.onSavePictureFail();
            return;
        }
        try {
            // A separate still-capture request aimed only at the reader, so the preview surface
            // gets no frame from it.
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // No capture callback: the picture reaches the app only through the reader's listener
            // on handler.
            captureSession.capture(builder.build(), null, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            savePictureListner.onSavePictureFail();
        }
    }

    /**
     * Turns the picture upright and writes it as JPEG. On a portrait screen the sensor's
     * orientation is the turn needed, for either camera.
     */
    private void savePicture(ImageReader reader) {
        // The reader holds one image, so it is closed as soon as its bytes are copied, making room
        // for the next picture.
        Image image = reader.acquireNextImage();
        // A JPEG image has a single plane holding the whole compressed file.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Matrix matrix = new Matrix();
        // Example: a 1920x1080 picture with sensorOrientation 90 turns to 1080x1920 portrait; with
        // 0 nothing turns.
        matrix.postRotate(sensorOrientation);
        Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        // Written on the background thread into the app's ID-photo folder; path is null when the
        // file cannot be written.
        String path = ImageSaver.saveBitmapJPG(activity, upright, App.getContext().getIdPhotoPath());
        activity.runOnUiThread(() -> {
            if (path == null) {
                savePictureListner.onSavePictureFail();
            } else {
                savePictureListner.onSavePictureSuccess(path);
            }
        });
    }

    /**
     * Switches between the front and the back camera.
     */
    public void exchangeCamera() {
        // Any value other than front switches to front, so the two values alternate.
        lensFacing = lensFacing == CameraCharacteristics.LENS_FACING_FRONT
                ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
        // The old session, device and reader close before another camera opens.
        releaseCamera();
        // Without a surface the new camera opens later from onSurfaceTextureAvailable.
        if (textureView.isAvailable()) {
            openCamera();
        }
    }

    public void releaseCamera() {
        // Session first, then device, then reader. Each field is cleared so a second call does
        // nothing and the preview and picture calls see no camera.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    public void releaseThread() {
        // quitSafely lets work already queued finish, then stops the looper; nothing posted to
        // handler runs after that.
        thread.quitSafely();
    }
}
