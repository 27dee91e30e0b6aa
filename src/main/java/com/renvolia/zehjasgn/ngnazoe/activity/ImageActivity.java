/*
 * Shows a three-column grid of album images for the category given by the "type" Intent extra, and
 * opens a full-screen preview with a download button once a rewarded ad closes. init sets up the
 * grid and posts loadImagesByType, which sets the title and a slice of AlbumSource paths and hands
 * that list to the adapter. selectedIndex and imagePaths link the tap, the ad and the preview.
 * Downloads from the preview are gated: a non-VIP needs a remaining "EditDownload" trial, and each
 * download click uses one up.
 */
package com.renvolia.zehjasgn.ngnazoe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager;
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;
import com.renvolia.zehjasgn.ngnazoe.adapter.ImageAdapter;
import com.renvolia.zehjasgn.ngnazoe.entity.GridSpaceItemDecoration;
import com.renvolia.zehjasgn.ngnazoe.util.AnalyticsUtil;
import com.renvolia.zehjasgn.ngnazoe.util.AlbumSource;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of bundled album images for one category. A tap stores the position and shows a rewarded
 * ad, and adCloseCallBack later opens the preview at that stored position.
 */
public class ImageActivity extends AdActivity {

    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;


    /**
     * Created in init; loadImagesByType replaces its whole list with imagePaths.
     */
    private ImageAdapter adapter;
    // 1 海边摄影素材
    // 2 公园摄影素材
    // 3 花丛素材
    // 4 更多
    private int pageType;
    /**
     * Stays empty when pageType matches no case, e.g. 0 when the Intent has no "type" extra.
     * Otherwise it is a subList view of an AlbumSource list. The same list goes to the adapter and
     * to the preview, so a preview index equals the grid position that was tapped.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * The "type" extra written here is read back in init into pageType, with 0 as the default;
     * values 1 to 4 pick a category in loadImagesByType.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * -1 means no item has been tapped yet. In that state adCloseCallBack returns without opening
     * anything.
     */
    private int selectedIndex = -1;

    /**
     * Either permission is enough to skip the permission request in adCloseCallBack.
     */
    private boolean hasStoragePermission() {
        return XXPermissions.isGranted(mContext, "android.permission.MANAGE_EXTERNAL_STORAGE") || XXPermissions.isGranted(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The position is stored before the ad, because adCloseCallBack reads selectedIndex and is not
     * passed a position.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        selectedIndex = position;
        // The tag passed here is the same "EditDownload" string the preview listener uses for its
        // trial check and consume.
        showRewardAd("EditDownload");
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posted to the view's queue, so the preview is built later on the UI thread, after
        // adCloseCallBack returns.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (selectedIndex == -1) {
                    return;
                }
                // With permission the preview opens at once; otherwise only WRITE_EXTERNAL_STORAGE
                // is requested, and onGranted repeats the same preview setup.
                if (hasStoragePermission()) {
                    // Sets context, start index, image list, a download button and tap-to-close on
                    // the object from getInstance, then start opens it. A tap on position 5 opens
                    // the sixth path of imagePaths.
                    ImagePreview preview = ImagePreview.getInstance();
                    preview.setContext(mContext);
                    preview.setIndex(selectedIndex);
                    preview.setImageList(imagePaths);
                    preview.setShowDownButton(true);
                    preview.setEnableClickClose(true);
                    preview.setDownloadClickListener(new OnDownloadClickListener() {
                        @Override
                        public boolean isInterceptDownload() {
                            // VIP users are never intercepted; a non-VIP is intercepted, with a
                            // toast, only when hasTrial reports no trial left for "EditDownload".
                            if (!UserManager.getInstance().isVip()) {  //非vip
                                if (!AnalyticsUtil.hasTrial("EditDownload")) {
                                    //提示用完
                                    Toast.makeText(App.getContext(), "试用机会已用完，请开通会员", Toast.LENGTH_SHORT).show();
                                    return true;
                                }

                            }
                            return false;
                        }

                        @Override
                        public void onClick(Activity activity, View view, int position) {
                            // Each call uses up one "EditDownload" trial for a non-VIP. The key
                            // must match the one checked in isInterceptDownload().
                            if (!UserManager.getInstance().isVip()) {  //非vip
                                AnalyticsUtil.consumeTrial("EditDownload");
                            }
                        }
                    });
                    preview.start();
                } else {
                    // onDenied is empty, so refusing the permission leaves the grid as it was and
                    // no preview opens.
                    PermissionUtils.requestPermissions(mContext, "需要存储权限，保存图片", new PermissionUtils.PermissionListener() {
                        @Override
                        public void onGranted() {
                            // selectedIndex and imagePaths are read when the grant arrives, not
                            // when the request was made.
                            ImagePreview preview = ImagePreview.getInstance();
                            preview.setContext(mContext);
                            preview.setIndex(selectedIndex);
                            preview.setImageList(imagePaths);
                            preview.setShowDownButton(true);
                            preview.setEnableClickClose(true);
                            preview.setDownloadClickListener(new OnDownloadClickListener() {
                                @Override
                                public boolean isInterceptDownload() {
                                    if (!UserManager.getInstance().isVip()) {  //非vip
                                        if (!AnalyticsUtil.hasTrial("EditDownload")) {
                                            //提示用完
                                            Toast.makeText(App.getContext(), "试用机会已用完，请开通会员", Toast.LENGTH_SHORT).show();
                                            return true;
                                        }

                                    }
                                    return false;
                                }

                                @Override
                                public void onClick(Activity activity, View view, int position) {
                                    if (!UserManager.getInstance().isVip()) {  //非vip
                                        AnalyticsUtil.consumeTrial("EditDownload");
                                    }
                                }
                            });
                            preview.start();
                        }

                        @Override
                        public void onDenied() {

                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            }
        });
    }

    /**
     * Examples: type 1 keeps items 0 to 98 of the 大海 album (99 paths), type 3 keeps the first 60
     * plant paths, and type 4 drops the first 30 photography paths and keeps the rest. subList
     * needs the source list to hold at least as many entries as its end index.
     */
    private void loadImagesByType() {
        switch (pageType) {
            case 1:
                topBar.setTitle("海边摄影素材");
                imagePaths = AlbumSource.getImages("大海").subList(0, 99);
                break;
            case 2:
                topBar.setTitle("公园摄影素材");
                imagePaths = AlbumSource.getImages("森林").subList(0, 99);
                break;
            case 3:
                topBar.setTitle("花丛素材");
                imagePaths = AlbumSource.getImages("植物").subList(0, 60);
                break;
            case 4:
                topBar.setTitle("更多");
                imagePaths = AlbumSource.getImages("摄影").subList(30, AlbumSource.getImages("摄影").size());
                break;
        }
        // Also runs when no case matched, giving the adapter the empty starting list.
        adapter.setList(imagePaths);
    }

    private void loadImagesDelayed() {
        // Posting defers the load until init has returned, so pageType is set and the item click
        // listener is attached before any item appears.
        topBar.post(this::loadImagesByType);
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        //一行三个
        rv1.setLayoutManager(new GridLayoutManager(mContext, 3));
        //设置item间隔
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 5), QMUIDisplayHelper.dp2px(mContext, 5)));
        // Must be read before the posted load runs, because loadImagesByType switches on it.
        pageType = getIntent().getIntExtra("type", 0);
        adapter = new ImageAdapter();
        rv1.setAdapter(adapter);
        loadImagesDelayed();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }
}
