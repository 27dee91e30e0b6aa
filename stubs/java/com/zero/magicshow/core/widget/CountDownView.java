// Stand-in for the magicshow library's countdown view: shows the configured seconds, counts down
// once a second, and calls its listener at zero.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownView extends TextView {

    public interface Listener {
        void onCountdownEnd();
    }

    private String second = "";
    private Listener listener;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The label shown while no countdown runs; empty means none. */
    public void setSecond(String second) {
        this.second = second;
        setText(second);
    }

    public String getSecond() {
        return second;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the seconds left; at zero the label is cleared and the listener runs. */
    public void startCountdown(int seconds) {
        setText(String.valueOf(seconds));
        postDelayed(() -> {
            if (seconds > 1) {
                startCountdown(seconds - 1);
            } else {
                setText("");
                if (listener != null) {
                    listener.onCountdownEnd();
                }
            }
        }, 1000);
    }
}
