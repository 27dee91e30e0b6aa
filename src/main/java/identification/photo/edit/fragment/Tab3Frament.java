/*
 * Shows the photography tab, a two-column grid of album images with three shortcut buttons, each
 * acting only after showAd. A grid tap stores pendingPosition, first checking storage access and,
 * if it is missing, showing a prompt and a permission request. A button tap stores pendingView.
 * onLazyLoad then opens the camera, an ImageActivity mode, or a full-screen preview of imagePaths
 * at the stored position, and resets both fields.
 */
package identification.photo.edit.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.idphoto.editor.app.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.hjq.permissions.XXPermissions;

import com.renvolia.zehjasgn.ngnazoe.util.AlbumSource;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.renvolia.zehjasgn.ngnazoe.activity.CameraActivity;
import identification.photo.edit.activty.ImageActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdFragment;
import com.renvolia.zehjasgn.ngnazoe.adapter.Tab3Adapter;
import com.renvolia.zehjasgn.ngnazoe.entity.GridSpaceItemDecoration;

import java.util.List;

public class Tab3Frament extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * Grid index waiting to be previewed; -1 when none.
     */
    private int pendingPosition = -1;
    /**
     * Tapped shortcut view waiting to be handled. It is checked before pendingPosition.
     */
    private View pendingView = null;
    private List<String> imagePaths;
    private Tab3Adapter adapter;

    private boolean hasStoragePermission() {
        // Either storage permission is enough to allow the preview.
        return XXPermissions.isGranted(mActivity, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                || XXPermissions.isGranted(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openAlbum(int position) {
        pendingPosition = position;
        showAd("EditDownload");
    }

    private void requestStoragePermissionForAlbum(int position, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Only MANAGE_EXTERNAL_STORAGE is requested. openAlbum runs from the grant callback with
        // the tapped position.
        PermissionUtils.requestPermissions(mActivity, "需要存储权限，用于保存图片", () -> openAlbum(position),
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (hasStoragePermission()) {
            pendingPosition = position;
            showAd("EditDownload");
            return;
        }
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("提示：")
                .setMessage("未授予储存权限，无法保存图片")
                .addAction("取消", (d, i) -> d.dismiss())
                .addAction("去授权", (d, i) -> requestStoragePermissionForAlbum(position, d, i))
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        topbar.setTitle("轻松拍照");
        showBanner(fl);
        adapter = new Tab3Adapter();
        list.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two columns with 12dp spacing in both directions, converted to pixels for this device.
        list.addItemDecoration(new GridSpaceItemDecoration(2,
                QMUIDisplayHelper.dp2px(getContext(), 12),
                QMUIDisplayHelper.dp2px(getContext(), 12)));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, v, position) -> onItemClick(quickAdapter, v, position));
        // subList(0, 30) needs at least 30 images from AlbumSource. It keeps the first 30 for both
        // the grid and the preview, so a grid position indexes imagePaths directly.
        imagePaths = AlbumSource.getImages("摄影").subList(0, 30);
        adapter.setList(imagePaths);
    }

    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3})
    public void onClick(View view) {
        pendingView = view;
        // iv1 shows the "EditTakePhoto" ad, and iv2 and iv3 both show "EditDownload".
        showAd(view.getId() == R.id.iv1 ? "EditTakePhoto" : "EditDownload");
    }

    @Override
    protected void onLazyLoad() {
        list.post(new Runnable() {
            @Override
            public void run() {
                if (pendingView != null) {
                    // iv1 opens CameraActivity, while iv2 and iv3 open ImageActivity with modes 2
                    // and 3.
                    switch (pendingView.getId()) {
                        case R.id.iv1:
                            startActivity(new Intent(mContext, CameraActivity.class));
                            break;
                        case R.id.iv2:
                            ImageActivity.start(mContext, 2);
                            break;
                        case R.id.iv3:
                            ImageActivity.start(mContext, 3);
                            break;
                    }
                } else if (pendingPosition != -1) {
                    ImagePreview preview = ImagePreview.getInstance();
                    preview.setContext(mActivity);
                    preview.setIndex(pendingPosition);
                    preview.setImageList(imagePaths);
                    preview.setShowDownButton(true);
                    preview.setEnableClickClose(true);
                    preview.start();
                }
                // Clearing both makes each tap act at most once.
                pendingView = null;
                pendingPosition = -1;
            }
        });
    }
}
