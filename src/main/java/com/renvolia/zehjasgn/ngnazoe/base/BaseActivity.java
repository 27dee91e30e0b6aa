/*
 * Base of every screen. onCreate styles the status bar, sets the layout, binds views and then
 * calls init, so init can use bound views. onRestart calls refreshPage, and crop results arrive in
 * onImageResult. At most one loading dialog is referenced at a time, and tip dialogs close by
 * themselves after 1500 ms.
 */
package com.renvolia.zehjasgn.ngnazoe.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yalantis.ucrop.UCrop;

/**
 * Base of every screen: sets the layout, binds the views and runs init.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set before init, so subclasses can use it there.
     */
    protected BaseActivity mContext;

    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Called before init, so overrides cannot rely on anything init sets.
        if (showsTopBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.translucent(this);
        }
        setContentView(getLayoutId());
        // Has to follow setContentView, since the views to bind come from that layout.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Screens drawn under the status bar answer false.
     */
    protected boolean showsTopBar() {
        return true;
    }

    /**
     * Runs when the screen comes back, e.g. from the settings.
     */
    protected void refreshPage() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped screen returns, so refreshPage is not called on the
        // first start.
        refreshPage();
    }

    /**
     * Receives the picture that the crop screen wrote.
     */
    protected void onImageResult(Uri uri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop with data reaches onImageResult; a cancelled crop and other
        // requests go no further than super.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            onImageResult(UCrop.getOutput(data));
        }
    }

    @Override
    public void onBackPressed() {
        // Subclasses override doOnBackPressed and can leave out the super call to keep the screen
        // open.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    public void showLoading(String msg) {
        // Dismisses any earlier dialog first so the new one replaces it.
        hideLoading();
        // Built non-cancelable, so it stays until hideLoading runs.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        // A second call finds null and does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showNormalTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    protected void showSuccess(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    protected void showErrorTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    private void showTip(View view, int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        dialog.show();
        // The dismiss runs on the view's thread after 1500 ms.
        view.postDelayed(dialog::dismiss, 1500);
    }
}
