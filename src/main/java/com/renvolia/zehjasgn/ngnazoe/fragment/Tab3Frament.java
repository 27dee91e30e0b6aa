/*
 * Shows a two-column grid of the first 30 image paths from AlbumSource.getImages("摄影") plus three
 * buttons, and routes every action through showAd before any screen opens. A click only records
 * the choice: clickedView for a button, or pendingPosition for a grid item once storage permission
 * is confirmed. onLazyLoad later posts a task that acts on that record, opening CameraActivity or
 * ImageActivity for a button, or a full-screen ImagePreview of imagePaths at the stored index. The
 * task then resets both fields, so each stored choice is used at most once.
 */
package com.renvolia.zehjasgn.ngnazoe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager;
import com.renvolia.zehjasgn.ngnazoe.activity.CameraActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.ImageActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdFragment;
import com.renvolia.zehjasgn.ngnazoe.adapter.Tab3Adapter;
import com.renvolia.zehjasgn.ngnazoe.entity.GridSpaceItemDecoration;
import com.renvolia.zehjasgn.ngnazoe.util.AnalyticsUtil;
import com.renvolia.zehjasgn.ngnazoe.util.AlbumSource;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class Tab3Frament extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Set by onClick and cleared after each onLazyLoad run. While it is set, it takes
     * priority over pendingPosition.
     */
    private View clickedView;
    private Tab3Adapter adapter;
    private List<String> imagePaths;//图片路径
    /**
     * -1 means no grid item is waiting; any other value is an index into imagePaths for the next
     * onLazyLoad run.
     */
    private int pendingPosition = -1;

    /**
     * 检查是否拥有所需权限
     */
    private boolean hasStoragePermission(){
        // Either permission is enough here, while the request in onItemClick asks only for
        // WRITE_EXTERNAL_STORAGE.
        return  XXPermissions.isGranted(mActivity,Permission.MANAGE_EXTERNAL_STORAGE)
                || XXPermissions.isGranted(mActivity,Permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 点击查看图片大图
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        /**
         * 请求权限
         */
        if (hasStoragePermission()){
            // Store the index before showAd so that onLazyLoad can open the preview at
            // that position.
            pendingPosition = position;
            showAd("EditDownload");
        }else {
            /**
             * 简单封装了下权限申请
             */
            PermissionUtils.requestPermissions(mActivity, "需要存储权限，用于保存图片", new PermissionUtils.PermissionListener() {
                @Override
                public void onGranted() {
                    // position is captured from onItemClick, so the index stored here is the item
                    // tapped before the permission dialog appeared.
                    pendingPosition = position;
                    showAd("EditDownload");
                }

                @Override
                public void onDenied() {
                }
            }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    @Override
    protected void initView() {
        topbar.setTitle("轻松拍照");

        adapter = new Tab3Adapter();

        list.setLayoutManager(new GridLayoutManager(mContext, 2));
        // 12dp is converted to pixels for both spacing values, matching the span count of 2 set
        // above.
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 12), QMUIDisplayHelper.dp2px(getContext(), 12)));
        list.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, i) -> onItemClick(adapter1,view,i));

        /**
         * 取前30张图片，用于展示
         */
        imagePaths = AlbumSource.getImages("摄影").subList(0,30);
        adapter.setList(imagePaths);

    }

    @OnClick
    public void onClick(View view) {

        // Stored before showAd so the task that onLazyLoad posts knows which button was tapped.
        clickedView = view;

        // fzp uses the EditTakePhoto ad key; zs1, zs2 and any other id share EditDownload.
        switch (view.getId()){
            case R.id.fzp:
                showAd("EditTakePhoto");
                break;
            case R.id.zs1:
            case R.id.zs2:
            default:
                showAd("EditDownload");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void onLazyLoad() {

        // The fields are read when the posted task runs, not when it is posted, so a click made
        // before that moment is still seen.
        list.post(new Runnable() {
            @Override
            public void run() {
                // A stored button takes precedence over a stored grid position; an id outside the
                // three cases opens nothing, but the fields are still cleared below.
                if (clickedView != null) {
                    switch (clickedView.getId()) {
                        case R.id.fzp:
                            startActivity(new Intent(mContext, CameraActivity.class));
                            break;
                        case R.id.zs1:
                            ImageActivity.start(mContext, 2);
                            break;
                        case R.id.zs2:
                            ImageActivity.start(mContext, 3);
                            break;
                    }
                } else if (pendingPosition != -1) {
                    // Every preview option, including the download listener, is set again on each
                    // run before start().
                    ImagePreview preview = ImagePreview.getInstance();
                    preview.setContext(mActivity);
                    preview.setIndex(pendingPosition);
                    preview.setImageList(imagePaths);
                    preview.setShowDownButton(true);
                    preview.setEnableClickClose(true);

                    //长按图片的各种触发事件设置
                    preview.setDownloadClickListener(new OnDownloadClickListener() {
                        @Override
                        public boolean isInterceptDownload() {
                            //非会员且试用次数已用完时返回true，禁止长按
                            if (!UserManager.getInstance().isVip() &&! AnalyticsUtil.hasTrial("EditDownload")) {
                                Toast.makeText(App.getContext(), "试用机会已用完，请开通会员", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public void onClick(Activity activity, View view, int position) {
                            //非会员长按后消耗一次试用机会
                            if (!UserManager.getInstance().isVip()) {
                                AnalyticsUtil.consumeTrial("EditDownload");
                            }
                        }
                    });

                    preview.start();
                }
                // Reset after every run, whether or not anything opened, so a later onLazyLoad
                // without a new click does nothing.
                clickedView = null;
                pendingPosition = -1;
            }

        });
    }
}
