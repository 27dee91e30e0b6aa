// Stand-in for the magicshow library's matting tool entry: a() is -2 for the eraser, -1 for the
// brush, or a stroke size.
package com.zero.magicshow.c;

public class MattingItem {

    private final int value;
    private final String title;

    public MattingItem(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public int a() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
