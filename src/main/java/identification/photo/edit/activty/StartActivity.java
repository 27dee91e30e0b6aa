/*
 * Entry screen that puts the privacy dialog in front of the launcher. Agreeing opens
 * LauncherActivity and refusing closes this screen. If PrivacyDialogHelper.show returns false, the
 * launcher opens immediately.
 */
package identification.photo.edit.activty;

import android.content.Intent;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.activity.LauncherActivity;
import com.renvolia.zehjasgn.ngnazoe.base.BaseActivity;

import identification.photo.edit.view.PrivacyDialogHelper;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {

        if (!PrivacyDialogHelper.show(this, new PrivacyDialogHelper.OnAgreeListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(mContext, LauncherActivity.class));
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        })) {
            // Every path out of this screen ends in finish, so it is not left on the back stack
            // behind the launcher.
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
