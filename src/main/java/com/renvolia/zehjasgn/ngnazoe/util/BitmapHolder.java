package com.renvolia.zehjasgn.ngnazoe.util;

import android.graphics.Bitmap;

import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the picture handed to the matting screen and lists the standard ID-photo sizes.
 */
public class BitmapHolder {

    /**
     * The picture that MattingActivity works on.
     */
    public static Bitmap bitmap;

    private static final String[] TITLES = {"小一寸", "一寸", "大一寸", "小二寸", "二寸", "大二寸", "三寸", "四寸", "40x50mm", "45x45mm"};

    /**
     * Electronic width and height in pixels, printing width and height in millimetres.
     */
    private static final int[][] SIZES = {
            {260, 378, 22, 32},
            {295, 413, 25, 35},
            {390, 567, 33, 48},
            {413, 531, 35, 45},
            {413, 579, 35, 49},
            {413, 626, 35, 53},
            {649, 991, 55, 84},
            {898, 1205, 76, 102},
            {472, 590, 40, 50},
            {531, 531, 45, 45},
    };

    /**
     * The ten sizes in the order of the size dialog, each marked with the given type.
     */
    public static List<IdPhotoModel> getPhotoModels(int type) {
        List<IdPhotoModel> models = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            IdPhotoModel model = new IdPhotoModel();
            model.setTitle(TITLES[i]);
            model.setElectronicWidth(SIZES[i][0]);
            model.setElectronicHeight(SIZES[i][1]);
            model.setPrintingWidth(SIZES[i][2]);
            model.setPrintingHeight(SIZES[i][3]);
            model.setType(type);
            models.add(model);
        }
        return models;
    }
}
