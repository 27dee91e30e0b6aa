// Stand-in for BigImageViewPager's ImagePreview: collects the pictures and options, then opens
// ImagePreviewActivity (obfuscated member names as the app calls them).
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.a.d_2;

import java.util.List;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> images;
    private int index;
    private boolean showDownButton;
    private boolean closeOnClick;
    private d_2 downloadListener;

    /** getInstance */
    public static ImagePreview l() {
        return INSTANCE;
    }

    /** setContext */
    public ImagePreview F(Context context) {
        this.context = context;
        return this;
    }

    /** setIndex: the picture shown first. */
    public ImagePreview I(int index) {
        this.index = index;
        return this;
    }

    /** setImageList: file paths, asset URIs or URLs. */
    public ImagePreview H(List<String> images) {
        this.images = images;
        return this;
    }

    /** Shows the download button. */
    public ImagePreview J(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    /** Closes the viewer when the picture is tapped. */
    public ImagePreview K(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
        return this;
    }

    /** setDownloadListener */
    public ImagePreview G(d_2 downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    /** start: the context is dropped once the viewer is launched. */
    public void L() {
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

    public boolean isCloseOnClick() {
        return closeOnClick;
    }

    public d_2 getDownloadListener() {
        return downloadListener;
    }
}
