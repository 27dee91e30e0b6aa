package identification.photo.edit.activty;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaItem;

import identification.photo.edit.ad.AdActivity;
import identification.photo.edit.util.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class SplicingActivity extends AdActivity {

    private ArrayList<MediaItem> pictureList;
    private int splicingType = 1;
    private HashMap viewCache;

    protected int getLayoutId() {
        return R.layout.activity_fun_splicing;
    }

    protected void init() {
        int topbar = identification.photo.edit.R.id.topbar;
        ((QMUITopBarLayout)this.findViewCached(topbar)).addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                SplicingActivity.this.finish();
            }
        }));
        ((QMUITopBarLayout)this.findViewCached(topbar)).addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                SplicingActivity.this.showAd();
            }
        }));
        ArrayList pictures = this.getIntent().getParcelableArrayListExtra("Picture");
        if (pictures == null) {
            pictures = new ArrayList();
        }
        this.pictureList = pictures;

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
                hsvSplicing.setVisibility(View.GONE);
                ScrollView svSplicing = (ScrollView)this.findViewCached(identification.photo.edit.R.id.sv_splicing);
                svSplicing.setVisibility(View.VISIBLE);
                this.setupVertical();
            }

        }
    }

    protected void requestPermission() {
        super.requestPermission();
        ((QMUITopBarLayout)this.findViewCached(identification.photo.edit.R.id.topbar)).post((Runnable)(new Runnable() {
            public final void run() {
                PermissionHelper.request(SplicingActivity.this.baseActivity, (PermissionHelper.Callback)(new PermissionHelper.Callback() {
                    public final void onGranted() {
                        SplicingActivity.this.loadPictures();
                    }
                }), "android.permission.MANAGE_EXTERNAL_STORAGE");
                SplicingActivity.this.loadPictures();
            }
        }));
    }

    private final void setupHorizontal() {
    }

    private final void setupVertical() {
    }

    private final void loadPictures() {

    }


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
