package identification.photo.edit.ad;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;

/**
 * One shared banner: attach lays a banner slot over the bottom of a screen and fills it through
 * that screen's banner ad; setVisible shows or hides it.
 */
public class BannerAdHelper {

    private static final BannerAdHelper INSTANCE = new BannerAdHelper();

    private FrameLayout container;

    public static BannerAdHelper getInstance() {
        return INSTANCE;
    }

    public void attach(AdActivity activity) {
        container = new FrameLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        activity.showBanner(container);
    }

    public void setVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
