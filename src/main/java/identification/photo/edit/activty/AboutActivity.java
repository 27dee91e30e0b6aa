package identification.photo.edit.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import identification.photo.edit.base.BaseActivity;

/**
 * About page showing a title, a back button that closes it, and a fixed version label.
 */
public class AboutActivity extends BaseActivity {

    @BindView
    QMUITopBarLayout topBar;
    @BindView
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
        topBar.p("关于我们");
        topBar.i().setOnClickListener(v -> onBackClick(v));

        // The version text is a literal, so it must be updated by hand whenever the version
        // changes.
        version.setText("V1.1");
    }

}
