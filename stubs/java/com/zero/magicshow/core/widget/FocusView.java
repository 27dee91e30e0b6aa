// Stand-in for the magicshow library's focus view: a frame at the touched point that turns green
// when focus succeeds, then fades out.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hide = () -> {
        showing = false;
        invalidate();
    };
    private float x;
    private float y;
    private boolean showing;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void startFocus(float x, float y) {
        this.x = x;
        this.y = y;
        removeCallbacks(hide);
        paint.setColor(Color.WHITE);
        showing = true;
        invalidate();
    }

    public void onFocusSuccess() {
        paint.setColor(Color.GREEN);
        invalidate();
        postDelayed(hide, 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showing) {
            float half = 35 * getResources().getDisplayMetrics().density;
            canvas.drawRect(x - half, y - half, x + half, y + half, paint);
        }
    }
}
