/*
 * Plays one video under a title bar, taking the title and the source string from the "title" and
 * "rawId" extras. The player is released in onDestroy. The back key leaves full screen first,
 * before it closes the screen.
 */
package identification.photo.edit.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;

public class SimplePlayer extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initPlayer();
    }


    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawResId  = getIntent().getStringExtra("rawId");

        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        videoPlayer.setPlayerType(222);
        // The rawId extra is passed as the player's source with no headers. The controller shows
        // the same title as the top bar.
        videoPlayer.setUp(rawResId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();

    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the shared manager before the activity itself is torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen, back only restores the normal layout; a second press goes to the base
        // handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

    private void onBackClick(View view) {
        finish();
    }
}
