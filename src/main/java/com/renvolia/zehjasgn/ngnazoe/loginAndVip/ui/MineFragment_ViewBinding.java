/*
 * Wires MineFragment to its inflated layout. The constructor fetches the views for the two fields
 * and puts a click listener on each of the four rows, which forwards to viewClick; viewClick then
 * tells the rows apart by view id. Every lookup is required, so the layout must contain all six
 * ids.
 */
package com.renvolia.zehjasgn.ngnazoe.loginAndVip.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idphoto.editor.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text only names the member in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        // DebouncingOnClickListener drops any further click on a bound view until its reset runs
        // on the main looper, so two quick taps open only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
