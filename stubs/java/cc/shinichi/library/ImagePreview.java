// Stand-in for BigImageViewPager's ImagePreview: collects the pictures and options, then opens
// ImagePreviewActivity.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

import java.util.List;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> images;
    private int index;
    private boolean showDownButton;
    private boolean enableClickClose;
    private OnDownloadClickListener downloadClickListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** The picture shown first. */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /** File paths, asset URIs or URLs. */
    public ImagePreview setImageList(List<String> images) {
        this.images = images;
        return this;
    }

    /** Shows the download button. */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    /** Closes the viewer when the picture is tapped. */
    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setDownloadClickListener(OnDownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
        return this;
    }

    /** The context is dropped once the viewer is launched. */
    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context = null;
    }

    public List<String> getImages() {
        return images;
    }

    public int getIndex() {
        return index;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public boolean isEnableClickClose() {
        return enableClickClose;
    }

    public OnDownloadClickListener getDownloadClickListener() {
        return downloadClickListener;
    }
}
