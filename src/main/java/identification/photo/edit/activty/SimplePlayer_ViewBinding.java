/*
 * Assigns SimplePlayer's title bar, video player and banner container from the inflated layout,
 * and clears those fields on unbind.
 */
package identification.photo.edit.activty;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimplePlayer_ViewBinding implements Unbinder {
    private SimplePlayer target;

    @UiThread
    public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The bound layout
        // must therefore contain all three ids with these exact view types.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SimplePlayer target = this.target;
        // target is set to null after the first unbind, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.videoPlayer = null;
        target.bannerView = null;
    }
}
