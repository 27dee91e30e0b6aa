package com.renvolia.zehjasgn.ngnazoe.util.click;

import android.view.View;

/**
 * Keeps a view's last accepted click time in its tag.
 */
public class ClickTimeUtil {

    /**
     * 0 when the view was never clicked.
     */
    public static long getLastClickTime(View view) {
        Object time = view.getTag();
        return time instanceof Long ? (Long) time : 0;
    }

    public static void setLastClickTime(View view, long time) {
        view.setTag(time);
    }
}
