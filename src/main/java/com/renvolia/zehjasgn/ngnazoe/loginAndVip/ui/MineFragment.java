/*
 * A personal tab. Its layout fills topBar and tv_person through MineFragment_ViewBinding. initView
 * titles the bar and labels the user, and each of the four row clicks opens another screen. The
 * class extends AdFragment, but no ad or banner call is made here.
 */
package com.renvolia.zehjasgn.ngnazoe.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idphoto.editor.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.renvolia.zehjasgn.ngnazoe.activity.AboutUsActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdFragment;

import identification.photo.edit.activty.FeedbackActivity;
import identification.photo.edit.activty.PrivacyActivity;

import java.util.Random;

public class MineFragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_person)
    TextView tv_person;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        topBar.setTitle("我的");
        // The label is set anew each time initView runs, so the number can differ whenever the
        // view is built; randomInt(0, 1000) gives 0 to 999.
        tv_person.setText("用户" + randomInt(0, 1000));
    }

    /**
     * Returns a value from min up to but not including max; for example (5, 8) gives 5, 6 or 7.
     * max must be above min, since Random.nextInt rejects a bound of zero or less.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.layoutAbout})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAbout: {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            }
            // The privacy and policy rows open the same screen and differ only in the number
            // passed: 0 here and 1 below.
            case R.id.layoutPrivacy: {
                PrivacyActivity.start(getContext(), 0);
                break;
            }
            case R.id.feedback: {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.policy: {
                PrivacyActivity.start(getContext(), 1);
                break;
            }
        }
    }
}
