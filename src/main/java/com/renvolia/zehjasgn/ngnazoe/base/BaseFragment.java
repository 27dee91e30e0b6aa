/*
 * Base of the tabs. onAttach stores the host as BaseActivity, onCreateView inflates the layout,
 * and onViewCreated binds views and then calls initView. Loading dialogs go through the host's
 * single dialog.
 */
package com.renvolia.zehjasgn.ngnazoe.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the tabs: inflates the layout, binds the views and runs initView.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    protected Context mContext;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initView, so bound views are ready there.
        ButterKnife.bind(this, view);
        initView();
    }

    protected void showLoading(String msg) {
        mActivity.showLoading(msg);
    }

    protected void hideLoading() {
        mActivity.hideLoading();
    }
}
