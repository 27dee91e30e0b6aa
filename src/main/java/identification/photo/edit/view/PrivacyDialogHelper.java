/*
 * Gates first use behind a consent dialog whose answer is kept under agreed in the private
 * preferences file privacy. Only agreeing is stored, so after a refusal the next show call brings
 * the dialog back.
 */
package identification.photo.edit.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Asks once for consent to the privacy policy and the user agreement.
 */
public class PrivacyDialogHelper {

    public interface OnAgreeListener {
        void onAgree();

        void onRefuse();
    }

    /**
     * Shows the consent dialog unless the user agreed before. Returns whether it showed.
     */
    public static boolean show(Activity activity, OnAgreeListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // Once agreed there is no dialog and no listener call; the caller goes on by itself.
        if (prefs.getBoolean("agreed", false)) {
            return false;
        }
        // Neither back nor a touch outside closes it, so one of the two buttons must be pressed.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用！请阅读并同意《用户协议》和《隐私政策》，我们将按照其中的约定保护您的个人信息。")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onRefuse();
                })
                .addAction(0, "同意", QMUIDialogAction.ACTION_PROP_POSITIVE, (dialog, index) -> {
                    dialog.dismiss();
                    // Written before onAgree runs, so code in onAgree already sees consent as
                    // given.
                    prefs.edit().putBoolean("agreed", true).apply();
                    listener.onAgree();
                })
                .show();
        return true;
    }
}
