// Stand-in for BigImageViewPager's download-button listener: isInterceptDownload() returning true
// stops the download; onClick() is told of each download click.
package cc.shinichi.library.view.listener;

import android.app.Activity;
import android.view.View;

public interface OnDownloadClickListener {
    boolean isInterceptDownload();

    void onClick(Activity activity, View view, int position);
}
