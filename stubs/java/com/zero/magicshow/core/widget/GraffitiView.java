// Stand-in for the magicshow library's graffiti view: finger strokes are painted into paintBit,
// a transparent bitmap the size of the view.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GraffitiView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private boolean graffiti;
    private float lastX;
    private float lastY;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(20);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setGraffitiWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public Bitmap getPaintBit() {
        return paintBit;
    }

    public boolean hasGraffiti() {
        return graffiti;
    }

    public void clear() {
        if (paintBit != null) {
            paintBit.eraseColor(Color.TRANSPARENT);
        }
        graffiti = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintBit);
        graffiti = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                paintCanvas.drawPoint(x, y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
                paintCanvas.drawLine(lastX, lastY, x, y, paint);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        graffiti = true;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }
}
