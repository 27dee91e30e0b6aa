/*
 * Looks up the splash_container view by id in source and stores it in
 * LauncherActivity.mSplashContainer; a missing view or one of the wrong type fails with the quoted
 * field name.
 */
package com.renvolia.zehjasgn.ngnazoe.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolia.zehjasgn.ngnazoe.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
