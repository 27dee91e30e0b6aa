/*
 * Finds Tab3Frament's list and top bar in the inflated layout and routes clicks on the fzp, zs1
 * and zs2 views to onClick, passing the tapped view so onClick can switch on its id. Each lookup
 * fails if its id is absent from the layout. The three buttons are not stored in fields, and
 * unbind does nothing.
 */
package com.renvolia.zehjasgn.ngnazoe.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {

    @UiThread
    public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);

        // The debouncing listener ignores a click that follows another too quickly, so a fast
        // double tap on any of the three views reaches onClick once.
        Utils.findRequiredView(source, R.id.fzp, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.zs1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.zs2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
