package identification.photo.edit.activty;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Clicks on qtv1, qtv2, qtv3 and qib_submit all go to onViewClick, which branches on the view id.
 * A new clickable view needs both a listener here and a branch there.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = c.c(source, R.id.et_advice, "field 'etContent'", EditText.class);
    target.etphonenum = c.c(source, R.id.et_phone, "field 'etphonenum'", EditText.class);
    View view;
    // The same looked-up view serves both as the field and as the click target.
    view = c.b(source, R.id.qtv1, "field 'qtv1' and method 'onViewClick'");
    target.qtv1 = c.a(view, R.id.qtv1, "field 'qtv1'", QMUIAlphaTextView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
    view = c.b(source, R.id.qtv2, "field 'qtv2' and method 'onViewClick'");
    target.qtv2 = c.a(view, R.id.qtv2, "field 'qtv2'", QMUIAlphaTextView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
    view = c.b(source, R.id.qtv3, "field 'qtv3' and method 'onViewClick'");
    target.qtv3 = c.a(view, R.id.qtv3, "field 'qtv3'", QMUIAlphaTextView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
    // The submit button only gets a click listener and is not stored in a field.
    view = c.b(source, R.id.qib_submit, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
  }
}
