// Stand-in for the magicshow library's matting view: the user brushes over the part of the
// picture to keep and erases mistakes; the cut-out keeps the brushed area and leaves the rest
// transparent. Strokes can be undone and redone.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MattingView extends View {

    public interface OnActionListener {
        /** Called after each finished stroke. */
        void onAction();
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_BRUSH = 1;
    private static final int MODE_ERASER = 2;

    private static class Stroke {
        final Path path = new Path();
        final float width;
        final boolean erase;

        Stroke(float width, boolean erase) {
            this.width = width;
            this.erase = erase;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    // picture to view, and back
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private float scale = 1;
    private Bitmap bitmap;
    private Bitmap mask;
    private Canvas maskCanvas;
    private int mode = MODE_NONE;
    private float brushSize = 40;
    private Stroke current;
    private OnActionListener onActionListener;

    public MattingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setColorFilter(new PorterDuffColorFilter(0xFFEC9FEB, PorterDuff.Mode.SRC_IN));
        maskPaint.setAlpha(128);
    }

    /** Sets the picture to cut out, starting with nothing brushed. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        strokes.clear();
        undone.clear();
        updateMatrix();
        invalidate();
    }

    /** Has anything been drawn. */
    public boolean hasStrokes() {
        return !strokes.isEmpty();
    }

    /** Is no tool chosen. */
    public boolean isModeNone() {
        return mode == MODE_NONE;
    }

    /** Puts the tool away. */
    public void setModeNone() {
        mode = MODE_NONE;
    }

    /** Eraser. */
    public void setEraserMode() {
        mode = MODE_ERASER;
    }

    /** Brush. */
    public void setBrushMode() {
        mode = MODE_BRUSH;
    }

    /** Stroke size in view pixels, for brush and eraser. */
    public void setBrushSize(int size) {
        brushSize = size;
    }

    /** Undo. */
    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            redrawMask();
        }
    }

    /** Redo. */
    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            redrawMask();
        }
    }

    /** Can undo. */
    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    /** Can redo. */
    public boolean canRedo() {
        return !undone.isEmpty();
    }

    /** Releases the mask; the picture itself belongs to the caller. */
    public void release() {
        if (mask != null) {
            mask.recycle();
        }
        mask = null;
        bitmap = null;
        strokes.clear();
        undone.clear();
    }

    /** The picture where it was brushed, transparent elsewhere, at the picture's size. */
    public Bitmap getMattingImage() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the picture into the view, centred. */
    private void updateMatrix() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverse);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_NONE || bitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(brushSize / scale, mode == MODE_ERASER);
                current.path.moveTo(point[0], point[1]);
                current.path.lineTo(point[0], point[1]);
                strokes.add(current);
                undone.clear();
                drawStroke(current);
                break;
            case MotionEvent.ACTION_MOVE:
                current.path.lineTo(point[0], point[1]);
                drawStroke(current);
                break;
            case MotionEvent.ACTION_UP:
                if (onActionListener != null) {
                    onActionListener.onAction();
                }
                break;
        }
        invalidate();
        return true;
    }

    private void drawStroke(Stroke stroke) {
        strokePaint.setStrokeWidth(stroke.width);
        strokePaint.setXfermode(stroke.erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        maskCanvas.drawPath(stroke.path, strokePaint);
    }

    private void redrawMask() {
        mask.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            drawStroke(stroke);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.drawBitmap(mask, matrix, maskPaint);
        }
    }
}
