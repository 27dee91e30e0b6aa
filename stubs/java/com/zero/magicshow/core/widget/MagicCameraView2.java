// Stand-in for the magicshow library's camera view. The device is a stand-in too: its "sensor"
// gives a plain frame the size of the preview, seen through the chosen filter.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicCameraView2 extends View {

    public interface InitFilterListener {
        /** The index into MagicFilterType.values() to start with; out of range means none. */
        int getInitFilter();
    }

    public interface TakePhotoListener {
        void onTakePhoto(Bitmap bitmap);
    }

    private static final int FRAME_COLOR = 0xFF808080;

    private final CameraEngine2 cameraEngine = new CameraEngine2();
    private final Paint framePaint = new Paint();
    private float ratio;
    private boolean backCamera = true;
    private InitFilterListener initFilterListener;
    private TakePhotoListener takePhotoListener;

    public MagicCameraView2(Context context) {
        super(context);
        framePaint.setColor(FRAME_COLOR);
    }

    /** Not a surface here: on top only means in front of its siblings. */
    public void setZOrderOnTop(boolean onTop) {
        if (onTop) {
            bringToFront();
        }
    }

    /** Height over width of the preview; 0 fills the parent. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setIsBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public void setInitFilterListener(InitFilterListener initFilterListener) {
        this.initFilterListener = initFilterListener;
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public CameraEngine2 getCameraEngine2() {
        return cameraEngine;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initFilterListener != null) {
            int index = initFilterListener.getInitFilter();
            MagicFilterType[] types = MagicFilterType.values();
            MagicFilterType type = index >= 0 && index < types.length ? types[index] : MagicFilterType.NONE;
            framePaint.setColorFilter(new ColorMatrixColorFilter(type.getColorMatrix()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = ratio > 0 ? (int) (width * ratio) : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
    }

    public class CameraEngine2 {

        /** Only the back camera has a flash; returns whether it is on now. */
        public boolean switchFlash(boolean on) {
            return on && backCamera;
        }

        /** Takes the current frame and hands it to the take-photo listener on a worker thread. */
        public void takePhoto() {
            Bitmap photo = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(photo).drawRect(0, 0, getWidth(), getHeight(), framePaint);
            new Thread(() -> takePhotoListener.onTakePhoto(photo)).start();
        }

        /** The stand-in lens is always sharp, so focus succeeds at once, on the UI thread. */
        public void focusOnPoint(float x, float y, Runnable onFocused) {
            post(onFocused);
        }
    }
}
