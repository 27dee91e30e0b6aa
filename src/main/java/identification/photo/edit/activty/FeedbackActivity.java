/*
 * Presents a feedback form with three category labels, an advice box and a contact field, where
 * only one label is highlighted at a time. Clicks from the labels and the submit button all arrive
 * at onViewClick, which is wired by the binding class and dispatches on view id. The chosen
 * category shows only through colours and backgrounds; no field records it.
 */
package identification.photo.edit.activty;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.renvolia.zehjasgn.ngnazoe.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_advice)
    EditText etContent;
    @BindView(R.id.et_phone)
    EditText etphonenum;
    @BindView(R.id.qtv1)
    QMUIAlphaTextView qtv1;
    @BindView(R.id.qtv2)
    QMUIAlphaTextView qtv2;
    @BindView(R.id.qtv3)
    QMUIAlphaTextView qtv3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("建议反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // The first label starts selected.
        selectTab(qtv1);
    }

    @OnClick
    public void onViewClick(View source) {
        int id = source.getId();
        if (id == R.id.qib_submit) {
            // Submitting needs both contact and advice to be non-empty. On success the advice box
            // is cleared and the screen closes; otherwise a tip appears and the form stays open.
            if (!TextUtils.isEmpty(etphonenum.getText()) && !TextUtils.isEmpty(etContent.getText())) {
                showSuccess(etContent, "提交成功");
                // clear
                etContent.setText("");
                finish();
            } else {
                showErrorTip(etContent, "请先填写意见或者联系方式");
            }
        } else if (id == R.id.qtv1) {
            selectTab(qtv1);
        } else if (id == R.id.qtv2) {
            selectTab(qtv2);
        } else if (id == R.id.qtv3) {
            selectTab(qtv3);
        }
    }

    private void selectTab(QMUIAlphaTextView qtv) {
        // Resetting all three labels first ensures exactly one is highlighted after each call.
        resetTabColors();
        qtv.setBackgroundResource(R.mipmap.advice_qtv_sel);
        qtv.setTextColor(Color.parseColor("#5DB9A1"));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void resetTabColors() {
        qtv1.setBackgroundResource(R.mipmap.advice_qtv_nor);
        qtv2.setBackgroundResource(R.mipmap.advice_qtv_nor);
        qtv3.setBackgroundResource(R.mipmap.advice_qtv_nor);
        qtv1.setTextColor(Color.parseColor("#A1A1A1"));
        qtv2.setTextColor(Color.parseColor("#A1A1A1"));
        qtv3.setTextColor(Color.parseColor("#A1A1A1"));
    }
}
