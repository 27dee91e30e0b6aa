// Stand-in for the magicshow library's matting tool list.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.common.entity.MattingItem;

import java.util.Arrays;
import java.util.List;

public final class MattingUtils {

    private MattingUtils() {
    }

    /** Eraser, brush, then the stroke sizes. */
    public static List<MattingItem> getMattingItems() {
        return Arrays.asList(
                new MattingItem(-2, "橡皮擦"),
                new MattingItem(-1, "画笔"),
                new MattingItem(20, "细"),
                new MattingItem(40, "中"),
                new MattingItem(60, "粗"));
    }
}
