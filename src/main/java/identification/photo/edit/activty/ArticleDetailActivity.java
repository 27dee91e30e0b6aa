/*
 * Shows one article: the title comes from a DataModel extra and the body from an HTML file whose
 * path is another extra. The file is read on the UI thread, rewritten on a background thread with
 * Jsoup, then handed back through topBar.post to the WebView. A loading indicator stays up for the
 * whole time.
 */
package identification.photo.edit.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.renvolia.zehjasgn.ngnazoe.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import identification.photo.edit.util.FileUtils;
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;
import identification.photo.edit.entity.DataModel;
import identification.photo.edit.view.ProgressWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity.this.finish();
            }
        });

        // Precondition: the intent carries a serializable DataModel under "model" and a file path
        // under "filePath".
        DataModel data = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(data.title);
        String url = getIntent().getStringExtra("filePath");
        loadArticleContent(FileUtils.readFile(url));

        showBanner(bannerView);
    }

    private void loadArticleContent(final String html) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Images lose inline styles and are forced to full width with automatic height
                    // so they fit the WebView; links lose their href so they lead nowhere.
                    final Element element = Jsoup.parse(html);
                    for (Element e : element.getElementsByTag("img")) {
                        e.removeAttr("style");
                        e.attr("width", "100%").attr("height", "auto");
                    }
                    for (Element e : element.getElementsByTag("a")) {
                        e.removeAttr("href");
                    }

                    // Drops every element with class reply-read from the document in one call.
                    Elements more = element.getElementsByClass("reply-read");
                    if (more != null) {
                        more.remove();
                    }

                    final String content = element.html();
                    // The WebView and the loading UI must be touched on the main thread, so both
                    // outcomes are posted through topBar. hideLoading runs on either path to close
                    // the indicator opened by showLoading.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            Toast.makeText(mContext, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }
}
