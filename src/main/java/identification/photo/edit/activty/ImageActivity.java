/*
 * Shows one photo-material album as a three-column grid and opens a full-screen viewer on tap. The
 * "type" extra set by start() picks the album and the title. Loading is posted to run after init
 * finishes, and the resulting list replaces imagePaths and feeds the adapter. When storage
 * permission is held, a tap opens ImagePreview at the same index over imagePaths. Otherwise a
 * dialog offers to request the permission and opens the viewer from the request's callback.
 */
package identification.photo.edit.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.hjq.permissions.XXPermissions;

import com.renvolia.zehjasgn.ngnazoe.util.AlbumSource;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;
import com.renvolia.zehjasgn.ngnazoe.adapter.ImageAdapter;
import com.renvolia.zehjasgn.ngnazoe.entity.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends AdActivity {

    /**
     * The grid and the viewer share this list, so adapter position i is viewer index i; it stays
     * empty until loadImages assigns a sublist.
     */
    private List<String> imagePaths = new ArrayList<>();
    private ImageAdapter adapter;
    private int type;

    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        rv1.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three columns with 5dp gaps in both directions, matching the span count above.
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 5), QMUIDisplayHelper.dp2px(mContext, 5)));

        type = getIntent().getIntExtra("type", 0);
        adapter = new ImageAdapter();
        rv1.setAdapter(adapter);

        loadImagesDeferred();

        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));

        showBanner(bannerView);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private boolean hasStoragePermission() {
        // Either permission counts as granted.
        return XXPermissions.isGranted(mContext, "android.permission.MANAGE_EXTERNAL_STORAGE") ||
                XXPermissions.isGranted(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Sets up the same viewer as the granted branch of onItemClick; it is reached only from the
     * permission request's callback.
     */
    private void openGallery(int position) {
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(mContext);
        preview.setIndex(position);
        preview.setImageList(imagePaths);
        preview.setShowDownButton(true);
        preview.setEnableClickClose(true);
        preview.start();
    }

    /**
     * Dismisses the dialog, then opens the viewer at the tapped position from the PermissionUtils
     * callback.
     */
    private void requestStoragePermission(int position, QMUIDialog dialog, int i) {
        dialog.dismiss();
        PermissionUtils.requestPermissions(mContext, "需要存储权限，保存图片", () -> {
            openGallery(position);
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (hasStoragePermission()) {
            ImagePreview preview = ImagePreview.getInstance();
            preview.setContext(mContext);
            preview.setIndex(position);
            preview.setImageList(imagePaths);
            preview.setShowDownButton(true);
            preview.setEnableClickClose(true);
            preview.start();
        } else {
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setTitle("提示：")
                    .setMessage("未授予储存权限，无法保存图片")
                    .addAction("取消", (dialog, i) -> {
                        dialog.dismiss();
                    })
                    .addAction("去授权", (dialog, which) -> {
                        requestStoragePermission(position, dialog, which);
                    }).show();
        }
    }

    private void loadImages() {
        switch (type) {
            case 1:
                topBar.setTitle("海边摄影素材");
                // subList(0, 99) takes the first 99 images and throws IndexOutOfBoundsException if
                // the album has fewer. The result is a view over the list that getImages returns.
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
                // Skips the first 30 images: with 130 images this keeps indices 30 to 129, which
                // is 100 items.
                imagePaths = AlbumSource.getImages("摄影").subList(30, AlbumSource.getImages("摄影").size());
                break;
        }
        // Any other type, including the default 0, leaves the title unset and imagePaths empty, so
        // the grid shows nothing.
        adapter.setList(imagePaths);
    }

    private void loadImagesDeferred() {
        // Posting to topBar runs loading on a later main-thread pass, after init has registered
        // the click listener and the banner.
        topBar.post(() -> {
            loadImages();
        });
    }
}
