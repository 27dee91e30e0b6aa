package com.renvolia.zehjasgn.ngnazoe.util;

import com.renvolia.zehjasgn.ngnazoe.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The album pictures bundled under assets/album/, one folder per category.
 */
public class AlbumSource {

    /**
     * The pictures of a category (大海, 森林, 植物, 摄影) as asset URIs, in file name order. Empty
     * for an unknown category.
     */
    public static List<String> getImages(String category) {
        String folder = "album/" + folder(category);
        List<String> images = new ArrayList<>();
        try {
            String[] names = App.getContext().getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                images.add("file:///android_asset/" + folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return images;
    }

    private static String folder(String category) {
        switch (category) {
            case "大海":
                return "sea";
            case "森林":
                return "forest";
            case "植物":
                return "plant";
            case "摄影":
                return "photo";
            default:
                return category;
        }
    }
}
