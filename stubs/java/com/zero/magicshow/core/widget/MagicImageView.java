// Stand-in for the magicshow library's filtered image view: shows a picture through the colour
// matrix of a MagicFilterType and can render the filtered picture into a bitmap.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicImageView extends ImageView {

    private MagicFilterType filterType = MagicFilterType.NONE;
    private Bitmap source;
    private Bitmap bitmap;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Not a surface here: on top only means in front of its siblings. */
    public void setZOrderOnTop(boolean onTop) {
        if (onTop) {
            bringToFront();
        }
    }

    public void setFilter(MagicFilterType filterType) {
        this.filterType = filterType;
        refresh();
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
    }

    /** Redraws the picture through the current filter. */
    public void refresh() {
        setColorFilter(new ColorMatrixColorFilter(filterType.getColorMatrix()));
    }

    /** Renders the picture through the current filter into getBitmap(). */
    public void capture() {
        bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filterType.getColorMatrix()));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
    }

    /** Drops the capture and the filter, showing the plain picture again. */
    public void restore() {
        bitmap = null;
        setFilter(MagicFilterType.NONE);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
