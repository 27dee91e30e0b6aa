package com.renvolia.zehjasgn.ngnazoe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures at a size that fits the screen.
 */
public class BitmapUtils {

    /**
     * Decodes the file scaled down, keeping its aspect, to fit within maxWidth x maxHeight. A
     * smaller picture keeps its size. Null when the file is no picture.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        float scale = Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight);
        // Halve while the halved picture is still at least the size it is scaled to.
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        float rest = scale * options.inSampleSize;
        if (bitmap == null || rest >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * rest),
                Math.round(bitmap.getHeight() * rest), true);
    }
}
