package identification.photo.edit.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.a;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import d.c.a.j;

import identification.photo.edit.util.ImageAlbumProvider;
import identification.photo.edit.util.PermissionHelper;
import identification.photo.edit.ad.AdActivity;
import identification.photo.edit.adapter.ImageAdapter;
import identification.photo.edit.decoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column image grid for one album category, chosen by the "type" extra. Tapping an image
 * opens a full-screen viewer when storage permission is held.
 */
public class ImageActivity extends AdActivity {

    private List<String> imagePaths = new ArrayList<>();
    private ImageAdapter adapter;
    private int type;

    @BindView
    RecyclerView rv1;
    @BindView
    QMUITopBarLayout topBar;
    @BindView
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void init() {
        topBar.i().setOnClickListener(v -> onBackClick(v));
        rv1.setLayoutManager(new GridLayoutManager(context, 3));
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, e_2.a(context, 5), e_2.a(context, 5)));

        // Defaults to 0 when the extra is absent. Only 1 to 4 load images; any other value leaves
        // the grid empty and the title unchanged.
        type = getIntent().getIntExtra("type", 0);
        adapter = new ImageAdapter();
        rv1.setAdapter(adapter);

        // Posted to topBar, so loading runs on the main thread after init returns.
        loadImagesDeferred();

        // The click handler is set after the adapter, while the image list may still be empty.
        adapter.T((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));

        loadBanner(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }

    /**
     * Launch helper; type should be 1 to 4 for the screen to show anything.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Holding either permission is enough to open the viewer.
     */
    private boolean hasStoragePermission() {
        return j.d(context, "android.permission.MANAGE_EXTERNAL_STORAGE") ||
                j.d(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openGallery(int position) {
        a i = a.l();
        i.F(context);
        i.H(position);
        i.G(imagePaths);
        i.I(true);
        i.J(true);
        i.K();
    }

    /**
     * Dismisses the dialog, then opens the viewer at the tapped position from the PermissionHelper
     * callback.
     */
    private void requestStoragePermission(int position, QMUIDialog dialog, int i) {
        dialog.dismiss();
        PermissionHelper.requestPermission(context, () -> {
            openGallery(position);
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With permission, the viewer opens directly using the same settings as openGallery.
        // Without it, a dialog offers to request permission.
        if (hasStoragePermission()) {
            a i = a.l();
            i.F(context);
            i.H(position);
            i.G(imagePaths);
            i.I(true);
            i.J(true);
            i.K();
        } else {
            new QMUIDialog.d_2(context)
                    .t("提示：")
                    .A("未授予储存权限，无法保存图片")
                    .c("取消", (dialog, i) -> {
                        dialog.dismiss();
                    })
                    .c("去授权", (dialog, which) -> {
                        requestStoragePermission(position, dialog, which);
                    }).u();
        }
    }

    private void loadImages() {
        // Cases 1 to 3 take fixed leading slices of 99, 99 and 60 images. Case 4 skips the first
        // 30 and keeps the rest, so an album of 120 gives 90. Each album must hold at least that
        // many entries.
        switch (type) {
            case 1:
                topBar.p("海边摄影素材");
                imagePaths = ImageAlbumProvider.getImages("大海").subList(0, 99);
                break;
            case 2:
                topBar.p("公园摄影素材");
                imagePaths = ImageAlbumProvider.getImages("森林").subList(0, 99);
                break;
            case 3:
                topBar.p("花丛素材");
                imagePaths = ImageAlbumProvider.getImages("植物").subList(0, 60);
                break;
            case 4:
                topBar.p("更多");
                imagePaths = ImageAlbumProvider.getImages("摄影").subList(30, ImageAlbumProvider.getImages("摄影").size());
                break;
        }
        // The adapter and the viewer both use imagePaths, so grid positions match viewer
        // positions.
        adapter.P(imagePaths);
    }

    private void loadImagesDeferred() {
        topBar.post(() -> {
            loadImages();
        });
    }
}
