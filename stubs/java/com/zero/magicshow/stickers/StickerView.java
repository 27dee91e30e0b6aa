// Stand-in for the magicshow library's sticker view: stickers are moved with one finger, scaled
// with two, and drawn into createBitmap() at the view's size.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    private static class Sticker {
        Drawable drawable;
        final Matrix matrix = new Matrix();
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final ScaleGestureDetector scaleDetector;
    private boolean locked;
    private Sticker touched;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                touched.matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** A new sticker spans the view's width and sits on its bottom edge, like clothes on a portrait. */
    public void addSticker(Drawable drawable) {
        Sticker sticker = new Sticker();
        sticker.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        float scale = (float) getWidth() / drawable.getIntrinsicWidth();
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate(0, getHeight() - drawable.getIntrinsicHeight() * scale);
        stickers.add(sticker);
        invalidate();
    }

    /** Swaps the picture of the sticker at index, keeping where it was placed. */
    public void replaceSticker(int index, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        stickers.get(index).drawable = drawable;
        invalidate();
    }

    public boolean isStickerEmpty() {
        return stickers.isEmpty();
    }

    public void removeAllStickers() {
        stickers.clear();
        touched = null;
        invalidate();
    }

    /** A locked view ignores touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** The stickers alone, on a transparent bitmap the size of the view. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = findSticker(event.getX(), event.getY());
        }
        if (touched == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            touched.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** The topmost sticker under the point, or null. */
    private Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            float[] point = {x, y};
            sticker.matrix.invert(inverse);
            inverse.mapPoints(point);
            if (sticker.drawable.getBounds().contains((int) point[0], (int) point[1])) {
                return sticker;
            }
        }
        return null;
    }
}
