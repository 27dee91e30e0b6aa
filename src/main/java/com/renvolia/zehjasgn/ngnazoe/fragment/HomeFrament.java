/*
 * Shows a horizontal list of ID photo models and, when the user picks an item or taps the qib1
 * button, stores that model in selectedModel and calls showAd("EditPhoto"). Separately, onLazyLoad
 * posts takePhoto, which checks storage and camera permissions and then starts PhotographActivity
 * with selectedModel, asking for the permissions first if any is missing. selectedModel is the
 * state shared between the click handlers and takePhoto; if onLazyLoad runs before any click, the
 * activity is started with null.
 */
package com.renvolia.zehjasgn.ngnazoe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.activity.PhotographActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdFragment;
import com.renvolia.zehjasgn.ngnazoe.adapter.TypeAdapter;
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament extends AdFragment {

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.type)
    TextView type;

    /**
     * Null until a list item or the button is clicked; passed unchanged to PhotographActivity.
     */
    IdPhotoModel selectedModel = null;
    
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Storage counts as granted through either the all-files permission or the legacy write
     * permission, and the camera permission is needed in addition to one of them.
     */
    private boolean hasCameraPermissions(){
        return (XXPermissions.isGranted(mActivity,Permission.MANAGE_EXTERNAL_STORAGE ) || XXPermissions.isGranted(mActivity,Permission.WRITE_EXTERNAL_STORAGE))&& XXPermissions.isGranted(mActivity,Permission.CAMERA);
    }

    private void takePhoto() {
        if (hasCameraPermissions()){
            PhotographActivity.Companion.start(requireActivity(), selectedModel);
        }else {
            // If a permission is missing, onGranted() repeats the launch from the granted branch with
            // the same selectedModel, and onDenied() does nothing.
            PermissionUtils.requestPermissions(mActivity, "需要相机和存储权限，用于调用摄像头拍摄图片进行证件照制作", new PermissionUtils.PermissionListener() {
                @Override
                public void onGranted() {
                    PhotographActivity.Companion.start(requireActivity(), selectedModel);
                }

                @Override
                public void onDenied() {
                }
            }, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void onTypeItemClick(TypeAdapter typeAdapter, BaseQuickAdapter adapter, View view, int i) {
        selectedModel = typeAdapter.getItem(i);
        showAd("EditPhoto");
    }

    @Override
    protected void initView() {
        topbar.setTitle("证件照制作");
        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Both this list and onClick read BitmapHolder.getPhotoModels(1), and onClick uses its
        // first element.
        TypeAdapter typeAdapter = new TypeAdapter(BitmapHolder.getPhotoModels(1));
        rv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, i) -> onTypeItemClick(typeAdapter, adapter, view, i));
    }

    /**
     * No ids are given here; HomeFrament_ViewBinding attaches this method to qib1.
     */
    @OnClick
    public void onClick(){
        // An empty model list makes get(0) fail, so the button needs at least one model.
        selectedModel = (IdPhotoModel) BitmapHolder.getPhotoModels(1).get(0);
        showAd("EditPhoto");
    }

    @Override
    protected void onLazyLoad() {
        // Posting runs takePhoto on the UI thread after the current work on the button's queue,
        // not inside onLazyLoad itself.
        qib1.post(() -> takePhoto());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }




}
