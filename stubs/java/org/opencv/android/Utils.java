// Stand-in for OpenCV's Android Utils: copies between a Bitmap and a Mat of the openpnp OpenCV
// build. bitmapToMat gives an 8-bit RGBA Mat; matToBitmap takes 8-bit gray, RGB or RGBA of the
// bitmap's size.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            data[i * 4] = (byte) Color.red(pixel);
            data[i * 4 + 1] = (byte) Color.green(pixel);
            data[i * 4 + 2] = (byte) Color.blue(pixel);
            data[i * 4 + 3] = (byte) Color.alpha(pixel);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int channels = mat.channels();
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int at = i * channels;
            int red = data[at] & 0xff;
            if (channels == 1) {
                pixels[i] = Color.rgb(red, red, red);
            } else {
                int alpha = channels == 4 ? data[at + 3] & 0xff : 255;
                pixels[i] = Color.argb(alpha, red, data[at + 1] & 0xff, data[at + 2] & 0xff);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
