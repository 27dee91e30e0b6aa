/*
 * Previews a picture passed by path and lets the user save or share it. Both buttons use one lazy
 * save: while savePath is empty, a tap stores the tapped view in currentView and calls saveImage.
 * saveImage copies the file on a background thread and registers it with the media store. Back on
 * the UI thread it either confirms and closes, or hands the file to ShareHelper.share, depending
 * on the stored view. Once savePath is set, later taps skip the copy: save closes with RESULT_OK
 * and share reuses the saved file.
 */
package identification.photo.edit.activty;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.doris.media.picker.utils.MediaUtils;
import com.quexin.pickmedialib.FileUtils;
import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.base.BaseActivity;
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver;

import identification.photo.edit.R;
import identification.photo.edit.util.ShareHelper;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.anko.internals.AnkoInternals;

public final class PsSaveActivity extends BaseActivity {
    public static final PsSaveActivity.Companion Companion = new PsSaveActivity.Companion();
    /**
     * Source file taken from the "path" extra; an absent extra becomes an empty string rather than
     * null.
     */
    private String picturePath;
    /**
     * Stays empty until saveImage picks a target. Both buttons check whether it is empty to decide
     * whether a copy already exists.
     */
    private String savePath;
    /**
     * The button that started the pending save. saveImage compares it against the save button to
     * choose between saving and sharing, then resets it to null.
     */
    private View currentView;
    private HashMap viewCache;

    protected int getLayoutId() {
        return com.renvolia.zehjasgn.ngnazoe.R.layout.activity_ps_save;
    }

    protected void init() {
        String path = this.getIntent().getStringExtra("path");
        if (path == null) {
            path = "";
        }

        this.picturePath = path;
        int topbar = R.id.topbar;
        ((QMUITopBarLayout)this.findViewCached(topbar)).setTitle("保存");
        ((QMUITopBarLayout)this.findViewCached(topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PsSaveActivity.this.finish();
            }
        });
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the preview is decoded at the image's
        // full size.
        Glide.with(this.mContext).load(this.picturePath).override(Integer.MIN_VALUE).into((ImageView)this.findViewCached(R.id.iv_picture));
        ((QMUIAlphaTextView)this.findViewCached(R.id.tv_save)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PsSaveActivity.this.currentView = it;
                if (TextUtils.isEmpty(PsSaveActivity.this.savePath)) {
                    PsSaveActivity.this.saveImage();
                } else {
                    // -1 is RESULT_OK, which tells the caller that the picture was saved.
                    PsSaveActivity.this.setResult(-1);
                    PsSaveActivity.this.finish();
                }

            }
        });
        ((QMUIAlphaTextView)this.findViewCached(R.id.tv_share)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PsSaveActivity.this.currentView = it;
                if (TextUtils.isEmpty(PsSaveActivity.this.savePath)) {
                    PsSaveActivity.this.saveImage();
                } else {
                    ShareHelper.share(PsSaveActivity.this.mContext, PsSaveActivity.this.savePath);
                }

            }
        });
    }

    private final void saveImage() {
        showLoading("");
        // Copies the picture into the save folder on a background thread
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                App app = App.getContext();
                // The file name comes from ImageSaver.createFileName, placed inside the app's save
                // folder. savePath is assigned here, on the worker thread, before the copy runs.
                PsSaveActivity.this.savePath = app.getSavePath() + "/" + ImageSaver.createFileName();
                FileUtils.copyFile(PsSaveActivity.this.picturePath, PsSaveActivity.this.savePath);
                // Refreshing the media store after the copy makes the new file visible to gallery
                // apps.
                MediaUtils.refreshSystemMedia(PsSaveActivity.this.mContext, PsSaveActivity.this.savePath);
                PsSaveActivity.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        PsSaveActivity.this.hideLoading();
                        if (PsSaveActivity.this.currentView == PsSaveActivity.this.findViewCached(R.id.tv_save)) {
                            Toast.makeText(PsSaveActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            PsSaveActivity.this.setResult(-1);
                            PsSaveActivity.this.finish();
                        } else {
                            ShareHelper.share(PsSaveActivity.this.mContext, PsSaveActivity.this.savePath);
                        }

                        PsSaveActivity.this.currentView = null;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Looks each id up once and keeps the View in a map keyed by that id. A lookup that returns
     * null is stored, but it is retried on the next call because a null entry reads as a miss.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null context starts nothing. Otherwise the picture path travels as the "path" extra
         * that init reads.
         */
        public static void start(Context context, String picture) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsSaveActivity.class, new Pair[]{TuplesKt.to("path", picture)});
            }

        }
    }
}
