// Stand-in for BigImageViewPager's download-button listener (obfuscated names as the app calls
// them): a() returning true stops the download; b() is told of each download click.
package cc.shinichi.library.view.a;

import android.app.Activity;
import android.view.View;

public interface d_2 {
    boolean a();

    void b(Activity activity, View view, int position);
}
