/*
 * Lays a list of picked pictures side by side or one above another for splicing. init reads the
 * "Picture" list and the "Type" extra: 1 means horizontal, anything else means vertical. It shows
 * the matching scroll container and calls a setup method, which creates pictureLayout inside that
 * container and fills it through loadPictures. The confirm button shows an interstitial ad, and
 * when the ad closes, adCloseCallBack asks for storage access and loads the pictures again.
 * loadPictures needs pictureLayout to exist, so a setup method must run before it.
 */
package identification.photo.edit.activty;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.doris.media.picker.model.MediaItem;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapUtils;

import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class SplicingActivity extends AdActivity {

    private ArrayList<MediaItem> pictureList;
    /**
     * 1 means horizontal splicing; any other value from the Type extra selects vertical.
     */
    private int splicingType = 1;
    private HashMap viewCache;
    /**
     * Created by setupHorizontal or setupVertical. Its orientation is the only thing loadPictures
     * checks to choose the layout direction.
     */
    private LinearLayout pictureLayout;

    protected int getLayoutId() {
        return R.layout.activity_fun_splicing;
    }

    protected void init() {
        int topbar = identification.photo.edit.R.id.topbar;
        ((QMUITopBarLayout)this.findViewCached(topbar)).addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SplicingActivity.this.finish();
            }
        });
        ((QMUITopBarLayout)this.findViewCached(topbar)).addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SplicingActivity.this.showInterstitialAd(null);
            }
        });
        ArrayList pictures = this.getIntent().getParcelableArrayListExtra("Picture");
        if (pictures == null) {
            pictures = new ArrayList();
        }
        this.pictureList = pictures;

        // With nothing to splice, the screen closes at once and pictureLayout is never created.
        if (pictures.isEmpty()) {
            this.finish();
        } else {
            this.splicingType = this.getIntent().getIntExtra("Type", 1);
            QMUITopBarLayout topBarLayout = (QMUITopBarLayout)this.findViewCached(topbar);
            if (this.splicingType == 1) {
                topBarLayout.setTitle("横向拼接");
                this.setupHorizontal();
            } else {
                topBarLayout.setTitle("纵向拼接");
                HorizontalScrollView hsvSplicing = (HorizontalScrollView)this.findViewCached(identification.photo.edit.R.id.hsv_splicing);
                // Vertical mode swaps visibility, hiding the horizontal scroller and showing the
                // ScrollView that will hold the column.
                hsvSplicing.setVisibility(View.GONE);
                ScrollView svSplicing = (ScrollView)this.findViewCached(identification.photo.edit.R.id.sv_splicing);
                svSplicing.setVisibility(View.VISIBLE);
                this.setupVertical();
            }

        }
    }

    protected void adCloseCallBack() {
        super.adCloseCallBack();
        ((QMUITopBarLayout)this.findViewCached(identification.photo.edit.R.id.topbar)).post(new Runnable() {
            // Runs from the top bar's post, so the permission request happens on the UI thread
            // after the ad-close callback has returned.
            public final void run() {
                PermissionUtils.requestPermissions(SplicingActivity.this.mContext, "需要存储权限，用于保存图片", new PermissionUtils.PermissionListener() {
                    public final void onGranted() {
                        SplicingActivity.this.loadPictures();
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                // Runs as soon as the request is made, whether or not permission is granted;
                // onGranted adds one more reload.
                SplicingActivity.this.loadPictures();
            }
        });
    }

    private final void setupHorizontal() {
        // A new LinearLayout is horizontal by default, so no orientation is set here.
        this.pictureLayout = new LinearLayout(this);
        ((HorizontalScrollView)this.findViewCached(identification.photo.edit.R.id.hsv_splicing)).addView(this.pictureLayout);
        this.loadPictures();
    }

    private final void setupVertical() {
        this.pictureLayout = new LinearLayout(this);
        this.pictureLayout.setOrientation(LinearLayout.VERTICAL);
        ((ScrollView)this.findViewCached(identification.photo.edit.R.id.sv_splicing)).addView(this.pictureLayout);
        this.loadPictures();
    }

    /**
     * Side by side the pictures share the strip's height, stacked they share its width; each keeps
     * its aspect.
     */
    private final void loadPictures() {
        // Clearing first means each call rebuilds the strip instead of appending a second copy of
        // every picture.
        this.pictureLayout.removeAllViews();
        boolean horizontal = this.pictureLayout.getOrientation() == LinearLayout.HORIZONTAL;
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        for (MediaItem picture : this.pictureList) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // Each picture is decoded with the screen's pixel width and height as the size
            // arguments to BitmapUtils.decodeBitmap.
            imageView.setImageBitmap(BitmapUtils.decodeBitmap(picture.getPath(), metrics.widthPixels, metrics.heightPixels));
            this.pictureLayout.addView(imageView, horizontal
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    /**
     * Same lazy id-to-View cache as in PsSaveActivity. Each id is found once, and a null result is
     * stored but looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
