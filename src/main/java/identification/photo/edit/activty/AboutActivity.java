/*
 * Shows a static about screen with a top-bar title and a back button that finishes the activity.
 */
package identification.photo.edit.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.renvolia.zehjasgn.ngnazoe.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView version;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // The version label is a fixed literal and is not read from the package information.
        version.setText("V1.1");
    }

}
