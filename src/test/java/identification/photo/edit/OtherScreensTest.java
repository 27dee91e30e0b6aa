/*
 * Robolectric tests that start screens of the identification.photo.edit activity package directly
 * with hand-built extras: album grid, photo editor, article reader, video player and picture
 * splicing. start() sets the target class on the given intent and builds the activity through
 * resume. idle, latestDialog, portrait and tap come from OtherTabsTest, with portrait supplying
 * picture files. @Before adds an sdcard external directory for the tests.
 */
package identification.photo.edit;

import static identification.photo.edit.OtherTabsTest.idle;
import static identification.photo.edit.OtherTabsTest.latestDialog;
import static identification.photo.edit.OtherTabsTest.portrait;
import static identification.photo.edit.OtherTabsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.doris.media.picker.model.MediaItem;
import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.AppTestBase;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;
import com.renvolia.zehjasgn.ngnazoe.util.AlbumSource;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.core.widget.MagicImageView;

import identification.photo.edit.activty.ArticleDetailActivity;
import identification.photo.edit.activty.EditActivity;
import identification.photo.edit.activty.ImageActivity;
import identification.photo.edit.activty.SimplePlayer;
import identification.photo.edit.activty.SplicingActivity;
import identification.photo.edit.entity.DataModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The other version's own screens, each started with its extras.
 */
public class OtherScreensTest extends AppTestBase {

    /**
     * The Robolectric application, used to grant permissions, reach the cache directory and
     * resolve intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void addExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
    }

    private <T extends Activity> T start(Class<T> type, Intent extras) {
        // setClass replaces any component on the passed intent, so callers supply only extras.
        return Robolectric.buildActivity(type, extras.setClass(app, type)).setup().get();
    }

    @Test
    public void albumShowsItsTypeAndOpensThePreviewAtTheTappedPicture() {
        // With write storage granted up front, the tap is expected to open the preview at once,
        // with no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageActivity album = start(ImageActivity.class, new Intent().putExtra("type", 1));
        idle();
        assertNotNull(find(album.getWindow().getDecorView(), "海边摄影素材"));
        RecyclerView grid = album.findViewById(R.id.rv1);
        assertEquals(99, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("cc.shinichi.library.view.ImagePreviewActivity", nextStartedActivity().getComponent().getClassName());
        assertEquals(4, ImagePreview.getInstance().getIndex());
        // The preview's list must match AlbumSource's images for the "大海" key at the tapped index
        // 4.
        assertEquals(AlbumSource.getImages("大海").get(4), ImagePreview.getInstance().getImages().get(4));
    }

    @Test
    public void editorSavesThePictureAtTheModelsPixelSize() throws Exception {
        // Type 1 and the second model of getPhotoModels(1) are passed; the saved size of 295 by
        // 413 checked at the end is expected to come from that model.
        EditActivity editor = start(EditActivity.class, new Intent()
                .putExtra("path", portrait("edit.png").getPath())
                .putExtra("Type", 1)
                .putExtra("IdPhotoModel", BitmapHolder.getPhotoModels(1).get(1)));
        ImageView image = editor.findViewById(R.id.image_view);
        // The picture loads after setup, so the test waits for the image view to get a drawable.
        waitFor(() -> image.getDrawable() != null);
        // 原图 drops the filter from later refreshes too.
        editor.findViewById(R.id.qtv_filter).performClick();
        idle();
        RecyclerView filters = editor.findViewById(R.id.recycler_picture_filter);
        waitFor(() -> filters.findViewHolderForAdapterPosition(0) != null);
        filters.findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.findViewById(R.id.qiv2_filter_original).performClick();
        Drawable plain = image.getDrawable();
        // Changing the background colour re-renders the image; waiting for a new drawable object
        // makes the filter check see the refreshed state.
        editor.findViewById(R.id.qib_red).performClick();
        waitFor(() -> image.getDrawable() != plain);
        assertEquals(MagicFilterType.NONE, ((MagicImageView) editor.findViewById(R.id.magic_image)).getFilterType());
        // Back from a panel deselects its tab, so the next tab opens plainly.
        editor.findViewById(R.id.qib_bg).performClick();
        editor.findViewById(R.id.qib_bg).performClick();
        editor.onBackPressed();
        editor.findViewById(R.id.qib_beauty).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cl_beauty).getVisibility());
        // Save asks for a format in a dialog; choosing PNG starts the write, after which the
        // editor finishes.
        editor.findViewById(R.id.save).performClick();
        idle();
        tap(latestDialog(), "PNG");
        waitFor(editor::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getContext().getSavePath()).listFiles();
        assertEquals(1, saved.length);
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(295, bitmap.getWidth());
        assertEquals(413, bitmap.getHeight());
    }

    @Test
    public void articleShowsTheCleanedFileOrTheRetryToast() throws Exception {
        // The article file holds HTML with a styled img, a link with an href and a reply-read div,
        // each of which the screen must rewrite.
        File html = new File(app.getCacheDir(), "t1.txt");
        try (FileWriter out = new FileWriter(html)) {
            out.write("<p>正文<img src=\"a.png\" style=\"width:10px\"><a href=\"http://x\">链接</a></p>"
                    + "<div class=\"reply-read\">阅读更多</div>");
        }
        // The model's second field is the title the article screen shows; the file actually read
        // comes from the "filePath" extra.
        DataModel model = new DataModel("", "考试技巧", "", "a1/t1.txt");
        ArticleDetailActivity article = start(ArticleDetailActivity.class,
                new Intent().putExtra("model", model).putExtra("filePath", html.getPath()));
        assertNotNull(find(article.getWindow().getDecorView(), "考试技巧"));
        ShadowWebView web = shadowOf((android.webkit.WebView) article.findViewById(R.id.webView));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        String shown = web.getLastLoadDataWithBaseURL().data;
        // Shown HTML must give the img width 100% and height auto instead of its style, strip the
        // link's href and drop the reply-read block with its text.
        assertTrue(shown, shown.contains("<img src=\"a.png\" width=\"100%\" height=\"auto\">"));
        assertTrue(shown, shown.contains("<a>链接</a>"));
        assertFalse(shown, shown.contains("阅读更多"));

        // A path to a file that does not exist must end in the retry toast.
        start(ArticleDetailActivity.class, new Intent().putExtra("model", model)
                .putExtra("filePath", new File(app.getCacheDir(), "missing.txt").getPath()));
        waitFor(() -> "加载失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playerShowsTheTitleAndBackLeavesFullScreenFirst() {
        // The resource URI is registered with ShadowMediaPlayer as 1000 ms long with no
        // preparation delay, so the player can prepare it.
        String uri = "android.resource://" + app.getPackageName() + "/1";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SimplePlayer player = start(SimplePlayer.class, new Intent().putExtra("title", "拍照教程").putExtra("rawId", uri));
        View screen = player.getWindow().getDecorView();
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        // The first back press only leaves full screen; the title stays shown and the second press
        // finishes the screen.
        tap(video, "全屏");
        assertTrue(video.isFullScreen());
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
        assertNotNull(find(screen, "拍照教程"));
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void splicingLaysPicturesSideBySideOrStackedAndClosesWhenEmpty() throws Exception {
        ArrayList<MediaItem> pictures = new ArrayList<>(Arrays.asList(
                new MediaItem(portrait("a.png").getPath()), new MediaItem(portrait("b.png").getPath())));
        SplicingActivity side = start(SplicingActivity.class, new Intent().putParcelableArrayListExtra("Picture", pictures));
        // By default the pictures go into a horizontal row inside hsv_splicing, one child per
        // picture.
        LinearLayout row = (LinearLayout) ((ViewGroup) side.findViewById(R.id.hsv_splicing)).getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(2, row.getChildCount());
        assertNotNull(((ImageView) row.getChildAt(1)).getDrawable());
        View first = row.getChildAt(0);
        // The top-bar button must raise AdActivity.dialogAdCount by one and rebuild the row, so
        // its first child becomes a new view object.
        int ads = AdActivity.dialogAdCount;
        side.findViewById(R.id.topbar_right_btn).performClick();
        idle();
        assertEquals(ads + 1, AdActivity.dialogAdCount);
        assertNotSame(first, row.getChildAt(0));

        // Type 2 shows sv_splicing with the pictures stacked in a vertical column.
        SplicingActivity stacked = start(SplicingActivity.class,
                new Intent().putParcelableArrayListExtra("Picture", pictures).putExtra("Type", 2));
        assertEquals(View.VISIBLE, stacked.findViewById(R.id.sv_splicing).getVisibility());
        LinearLayout column = (LinearLayout) ((ViewGroup) stacked.findViewById(R.id.sv_splicing)).getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, column.getOrientation());
        assertEquals(2, column.getChildCount());

        List<MediaItem> none = new ArrayList<>();
        // An empty picture list makes the screen finish during creation.
        assertTrue(start(SplicingActivity.class, new Intent().putParcelableArrayListExtra("Picture", (ArrayList<MediaItem>) none)).isFinishing());
    }
}
