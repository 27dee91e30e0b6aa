/*
 * Wires ArticleDetailActivity's topBar, webView and bannerView fields to their layout views by id.
 * Each lookup throws if the view is absent or not the expected type, so the layout must define all
 * three. unbind() is a no-op.
 */
package identification.photo.edit.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import identification.photo.edit.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
