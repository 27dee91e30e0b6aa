// Stand-in for BigImageViewPager's viewer screen: swipes through the pictures of ImagePreview,
// starting at its index, with a download button that copies the shown picture into the app's
// Pictures folder.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ImagePreviewActivity extends Activity {

    private List<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePreview preview = ImagePreview.getInstance();
        images = preview.getImages();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager);

        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        Button download = new Button(this);
        download.setText("下载");
        download.setVisibility(preview.isShowDownButton() ? View.VISIBLE : View.GONE);
        download.setOnClickListener(this::download);
        root.addView(download, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView, so unlike the library's viewer, which offers pinch zoom on
                // large pictures, the pictures here cannot be zoomed.
                ImageView imageView = new ImageView(container.getContext());
                if (preview.isEnableClickClose()) {
                    imageView.setOnClickListener(v -> finish());
                }
                Glide.with(imageView).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        indicator.setText((preview.getIndex() + 1) + "/" + images.size());
        pager.setCurrentItem(preview.getIndex(), false);
    }

    /** The listener may stop the download; otherwise it is told, and the picture is copied. */
    private void download(View view) {
        OnDownloadClickListener listener = ImagePreview.getInstance().getDownloadClickListener();
        if (listener != null && listener.isInterceptDownload()) {
            return;
        }
        int position = pager.getCurrentItem();
        if (listener != null) {
            listener.onClick(this, view, position);
        }
        String path = images.get(position);
        new Thread(() -> {
            String message;
            try {
                File source = Glide.with(getApplicationContext()).download(path).submit().get();
                File target = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), Uri.parse(path).getLastPathSegment());
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                message = "图片已保存至 " + target.getAbsolutePath();
            } catch (Exception e) {
                message = "保存失败";
            }
            String text = message;
            runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
