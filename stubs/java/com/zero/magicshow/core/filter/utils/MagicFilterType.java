// Stand-in for the magicshow library's MagicFilterType: each filter is a colour matrix.
package com.zero.magicshow.core.filter.utils;

import android.graphics.ColorMatrix;

public enum MagicFilterType {
    NONE("原图", new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0}),
    WARM("暖色", new float[]{
            1.1f, 0, 0, 0, 10,
            0, 1, 0, 0, 0,
            0, 0, 0.9f, 0, -10,
            0, 0, 0, 1, 0}),
    COOL("冷色", new float[]{
            0.9f, 0, 0, 0, -10,
            0, 1, 0, 0, 0,
            0, 0, 1.1f, 0, 10,
            0, 0, 0, 1, 0}),
    GRAY("黑白", new float[]{
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0, 0, 0, 1, 0}),
    SEPIA("怀旧", new float[]{
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0}),
    BRIGHT("明亮", new float[]{
            1.1f, 0, 0, 0, 20,
            0, 1.1f, 0, 0, 20,
            0, 0, 1.1f, 0, 20,
            0, 0, 0, 1, 0}),
    // saturation 1.5
    VIVID("鲜艳", new float[]{
            1.3935f, -0.3575f, -0.036f, 0, 0,
            -0.1065f, 1.1425f, -0.036f, 0, 0,
            -0.1065f, -0.3575f, 1.464f, 0, 0,
            0, 0, 0, 1, 0});

    private final String title;
    private final float[] matrix;

    MagicFilterType(String title, float[] matrix) {
        this.title = title;
        this.matrix = matrix;
    }

    public String getTitle() {
        return title;
    }

    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(matrix);
    }
}
