/*
 * Shows the home tab of ID photo sizes and starts photographing in a chosen size once camera and
 * storage access allow it. A tap on a list row or on qib1 only stores selectedModel and calls
 * showAd("EditPhoto"). onLazyLoad later posts checkPermissionsThenLaunch, which starts
 * PhotographActivity with that model at once when hasAllPermissions holds. Otherwise it shows a
 * prompt whose grant action requests permissions and launches from the grant callback.
 * selectedModel is the only state shared between the click handlers and the launch path.
 */
package identification.photo.edit.fragment;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.idphoto.editor.app.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.hjq.permissions.XXPermissions;

import com.doris.media.picker.utils.permission.PermissionUtils;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder;
import com.renvolia.zehjasgn.ngnazoe.activity.PhotographActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdFragment;
import com.renvolia.zehjasgn.ngnazoe.adapter.TypeAdapter;
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel;

public class HomeFrament extends AdFragment {

    /**
     * Model handed to PhotographActivity. It stays null until a row or qib1 is tapped and is never
     * cleared, so it keeps the last choice.
     */
    IdPhotoModel selectedModel = null;

    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl)
    FrameLayout fl;

    private boolean hasAllPermissions() {
        // Either storage permission counts, so a device that grants only WRITE_EXTERNAL_STORAGE,
        // or only MANAGE_EXTERNAL_STORAGE, passes this half of the check.
        boolean hasStorage = XXPermissions.isGranted(mActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                || XXPermissions.isGranted(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasCamera = XXPermissions.isGranted(mActivity, Manifest.permission.CAMERA);
        return hasStorage && hasCamera;
    }

    private void launchPhotograph() {
        PhotographActivity.Companion.start(mActivity, selectedModel);
    }

    /**
     * The prompt is dismissed first. launchPhotograph runs only as the PermissionUtils callback.
     * Only MANAGE_EXTERNAL_STORAGE and CAMERA are requested here.
     */
    private void requestPermissionsAndLaunch(QMUIDialog dialog, int index) {
        dialog.dismiss();
        PermissionUtils.requestPermissions(mActivity, "需要相机和存储权限，用于调用摄像头拍摄图片进行证件照制作", () -> launchPhotograph(),
                Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Nothing starts without camera plus some storage permission until the grant action leads to
     * the PermissionUtils callback.
     */
    private void checkPermissionsThenLaunch() {
        if (hasAllPermissions()) {
            PhotographActivity.Companion.start(mActivity, selectedModel);
            return;
        }
        // Cancel only closes the prompt and leaves selectedModel as it is.
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("提示：")
                .setMessage("未授予相机和储存权限，调用摄像头拍摄图片进行证件照制作")
                .addAction("取消", (d, i) -> d.dismiss())
                .addAction("去授权", (d, i) -> requestPermissionsAndLaunch(d, i))
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        topbar.setTitle("证件照制作");
        showBanner(fl);
        // A horizontal, non-reversed row of the models from getPhotoModels(1).
        rv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        TypeAdapter typeAdapter = new TypeAdapter(BitmapHolder.getPhotoModels(1));
        rv.setAdapter(typeAdapter);
        // The lambda captures typeAdapter so the tapped item is read with its concrete type rather
        // than through the generic BaseQuickAdapter.
        typeAdapter.setOnItemClickListener((adapter, view, position) ->
                onTypeItemClick(typeAdapter, adapter, view, position));
    }

    private void onTypeItemClick(TypeAdapter typeAdapter,
                                  BaseQuickAdapter<?, ?> adapter,
                                  View view, int position) {
        selectedModel = typeAdapter.getItem(position);
        showAd("EditPhoto");
    }

    @OnClick(R.id.qib1)
    public void onClick() {
        // Always takes the first model from getPhotoModels(1), so an empty list throws
        // IndexOutOfBoundsException.
        selectedModel = (IdPhotoModel) BitmapHolder.getPhotoModels(1).get(0);
        showAd("EditPhoto");
    }

    @Override
    protected void onLazyLoad() {
        // Posting to qib1 queues the check on the main thread, so it runs after the current
        // lazy-load call returns rather than inside it.
        qib1.post(() -> checkPermissionsThenLaunch());
    }
}
