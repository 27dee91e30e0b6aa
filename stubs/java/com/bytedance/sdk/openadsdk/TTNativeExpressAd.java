// Stand-in for the ByteDance (Pangle) ad SDK: a banner, a plain strip of text.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    private final View view;

    TTNativeExpressAd(Context context) {
        TextView text = new TextView(context);
        text.setText("广告");
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.parseColor("#FFE082"));
        text.setMinHeight(120);
        view = text;
    }

    public View getExpressAdView() {
        return view;
    }
}
