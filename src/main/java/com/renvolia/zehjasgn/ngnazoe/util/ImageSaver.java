package com.renvolia.zehjasgn.ngnazoe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Writes pictures into the app's folders and composes them. Each file gets a fresh name; telling
 * the media store is the caller's job.
 */
public class ImageSaver {

    /**
     * Writes the picture as PNG; returns its path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dirPath) {
        return saveBitmapPNG(context, bitmap, dirPath);
    }

    public static String saveBitmapPNG(Context context, Bitmap bitmap, String dirPath) {
        return save(bitmap, new File(dirPath, createFileName()), Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmapJPG(Context context, Bitmap bitmap, String dirPath) {
        return save(bitmap, new File(dirPath, createFileName(".jpg")), Bitmap.CompressFormat.JPEG);
    }

    /**
     * Null when the file cannot be written.
     */
    private static String save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A fresh PNG file name.
     */
    public static String createFileName() {
        return createFileName(".png");
    }

    private static String createFileName(String suffix) {
        return "IMG_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + suffix;
    }

    /**
     * A new picture: base with overlay drawn over it, overlay stretched to base's size.
     */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap overlay) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Decodes a base64 picture, e.g. the PNG the cut-out service answers.
     */
    public static Bitmap getBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        return BitmapUtils.decodeBitmap(path, maxWidth, maxHeight);
    }

    /**
     * A new picture of the same size filled with color, the picture drawn on top.
     */
    public static Bitmap addBackground(int color, Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
