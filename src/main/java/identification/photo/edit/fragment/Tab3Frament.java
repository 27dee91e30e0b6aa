package identification.photo.edit.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.a;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.idphoto.editor.app.R;
import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import d.c.a.j;

import identification.photo.edit.util.ImageAlbumProvider;
import identification.photo.edit.util.PermissionHelper;
import identification.photo.edit.activty.CameraActivity;
import identification.photo.edit.activty.ImageActivity;
import identification.photo.edit.ad.AdFragment;
import identification.photo.edit.adapter.Tab3Adapter;
import identification.photo.edit.decoration.GridSpaceItemDecoration;

import java.util.List;

/**
 * Gallery tab: a two-column grid of 30 images plus three shortcuts. Taps store what was chosen and
 * call showAd, and onLazyLoad acts on it.
 */
public class Tab3Frament extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * -1 and null mean nothing is pending. Both are cleared together after each onLazyLoad run.
     */
    private int pendingPosition = -1;
    private View pendingView = null;
    private List<String> imagePaths;
    private Tab3Adapter adapter;

    /**
     * Either storage permission is enough.
     */
    private boolean hasStoragePermission() {
        return j.d(mActivity, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                || j.d(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openAlbum(int position) {
        pendingPosition = position;
        showAd();
    }

    /**
     * Requests only MANAGE_EXTERNAL_STORAGE. On grant it goes through openAlbum, which records the
     * position and calls showAd like the permitted path.
     */
    private void requestStoragePermissionForAlbum(int position, QMUIDialog dialog, int index) {
        dialog.dismiss();
        PermissionHelper.requestPermissions(mActivity, () -> openAlbum(position),
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Without permission, nothing is recorded until the user grants it from the dialog.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (hasStoragePermission()) {
            pendingPosition = position;
            showAd();
            return;
        }
        new QMUIDialog.d_2(mActivity)
                .t("提示：")
                .A("未授予储存权限，无法保存图片")
                .c("取消", (d, i) -> d.dismiss())
                .c("去授权", (d, i) -> requestStoragePermissionForAlbum(position, d, i))
                .u();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        topbar.p("轻松拍照");
        showBannerAd(fl);
        adapter = new Tab3Adapter();
        list.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Span count 2 must match the GridLayoutManager. Both gaps pass 12 through e_2.a.
        list.addItemDecoration(new GridSpaceItemDecoration(2,
                e_2.a(getContext(), 12),
                e_2.a(getContext(), 12)));
        list.setAdapter(adapter);
        adapter.T((quickAdapter, v, position) -> onItemClick(quickAdapter, v, position));
        // subList(0, 30) throws if the provider returns fewer than 30 paths. The same list feeds
        // both the adapter and the preview.
        imagePaths = ImageAlbumProvider.getImages("摄影").subList(0, 30);
        adapter.P(imagePaths);
    }

    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3})
    public void onClick(View view) {
        pendingView = view;
        showAd();
    }

    @Override
    protected void onLazyLoad() {
        list.post(new Runnable() {
            @Override
            public void run() {
                // A pending shortcut tap takes priority over a pending grid position.
                if (pendingView != null) {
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
                    // Opens at pendingPosition over the same imagePaths the grid shows, so indexes
                    // line up.
                    a preview = a.l();
                    preview.F(mActivity);
                    preview.H(pendingPosition);
                    preview.G(imagePaths);
                    preview.I(true);
                    preview.J(true);
                    preview.K();
                }
                // Reset after every run so a later onLazyLoad does not repeat the action.
                pendingView = null;
                pendingPosition = -1;
            }
        });
    }
}
