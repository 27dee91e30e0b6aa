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

import d.c.a.j;

import identification.photo.edit.util.PermissionHelper;
import identification.photo.edit.util.PhotoModelProvider;
import identification.photo.edit.activty.PhotographActivity;
import identification.photo.edit.ad.AdFragment;
import identification.photo.edit.adapter.TypeAdapter;
import identification.photo.edit.entity.IdPhotoModel;

/**
 * Home tab with a horizontal list of photo models and a shortcut button. Both record the chosen
 * model and then call showAd. The camera screen is opened later, from onLazyLoad.
 */
public class HomeFrament extends AdFragment {

    /**
     * Model passed to PhotographActivity. It is set by a list tap or by qib1, and stays null if
     * onLazyLoad runs before either.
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

    /**
     * Storage counts as granted if either storage permission passes. Camera is always required.
     */
    private boolean hasAllPermissions() {
        boolean hasStorage = j.d(mActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                || j.d(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasCamera = j.d(mActivity, Manifest.permission.CAMERA);
        return hasStorage && hasCamera;
    }

    private void launchPhotograph() {
        PhotographActivity.starter.start(mActivity, selectedModel);
    }

    /**
     * The prompt is dismissed first. launchPhotograph runs only as the PermissionHelper callback.
     * Only MANAGE_EXTERNAL_STORAGE and CAMERA are requested here.
     */
    private void requestPermissionsAndLaunch(QMUIDialog dialog, int index) {
        dialog.dismiss();
        PermissionHelper.requestPermissions(mActivity, () -> launchPhotograph(),
                Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Opens at once when permitted. Otherwise it shows a two-button dialog, and only the second
     * button leads to the permission request.
     */
    private void checkPermissionsThenLaunch() {
        if (hasAllPermissions()) {
            PhotographActivity.starter.start(mActivity, selectedModel);
            return;
        }
        new QMUIDialog.d_2(mActivity)
                .t("提示：")
                .A("未授予相机和储存权限，调用摄像头拍摄图片进行证件照制作")
                .c("取消", (d, i) -> d.dismiss())
                .c("去授权", (d, i) -> requestPermissionsAndLaunch(d, i))
                .u();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        topbar.p("证件照制作");
        showBannerAd(fl);
        rv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        TypeAdapter typeAdapter = new TypeAdapter(PhotoModelProvider.getModels(1));
        rv.setAdapter(typeAdapter);
        typeAdapter.T((adapter, view, position) ->
                onTypeItemClick(typeAdapter, adapter, view, position));
    }

    private void onTypeItemClick(TypeAdapter typeAdapter,
                                  BaseQuickAdapter<?, ?> adapter,
                                  View view, int position) {
        selectedModel = typeAdapter.getItem(position);
        showAd();
    }

    @OnClick(R.id.qib1)
    public void onClick() {
        // Always takes the first model from getModels(1), so an empty list throws
        // IndexOutOfBoundsException.
        selectedModel = (IdPhotoModel) PhotoModelProvider.getModels(1).get(0);
        showAd();
    }

    @Override
    protected void onLazyLoad() {
        // Posted through qib1 so the check runs later on the main thread, not inside onLazyLoad
        // itself.
        qib1.post(() -> checkPermissionsThenLaunch());
    }
}
