// Stand-in for the magicshow library's matting tool entry: getValue() is -2 for the eraser, -1 for
// the brush, or a stroke size.
package com.zero.magicshow.common.entity;

public class MattingItem {

    private final int value;
    private final String title;

    public MattingItem(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
