// Stand-in for the magicshow library's matting tool list (obfuscated names as the app calls them).
package com.zero.magicshow.c;

import java.util.Arrays;
import java.util.List;

public final class b {

    private b() {
    }

    /** Eraser, brush, then the stroke sizes. */
    public static List<MattingItem> c() {
        return Arrays.asList(
                new MattingItem(-2, "橡皮擦"),
                new MattingItem(-1, "画笔"),
                new MattingItem(20, "细"),
                new MattingItem(40, "中"),
                new MattingItem(60, "粗"));
    }
}
