/*
 * Drives the photo editor under Robolectric through its background, beauty, filter, sticker,
 * graffiti and crop steps, then saves the result and compares the written file with the expected
 * picture. open builds the editor on a cut-out portrait and stores it in the shared edit field,
 * which every helper then reads its views from. shown reads the bitmap in image_view, and change
 * takes that bitmap, runs an action and waits for a new bitmap to appear once the latest dialog
 * has closed. save and diff end the flow by checking the saved file's size and its pixels against
 * a filtered, scaled copy.
 */
package com.renvolia.zehjasgn.ngnazoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.renvolia.zehjasgn.ngnazoe.activity.EditActivity;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder;
import com.yalantis.ucrop.UCropActivity;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.core.widget.GraffitiView;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.stickers.StickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class EditTest extends AppTestBase {

    /**
     * The activity from the most recent open call; calling open again replaces it, so later
     * lookups go to the new editor.
     */
    private EditActivity edit;

    private void open(int type) throws Exception {
        // portrait(false) writes a PNG with a transparent backdrop. The model is the second entry
        // of list 1, which IdPhotoTest shows is 295x413 px.
        Intent intent = new Intent(getApplication(), EditActivity.class).putExtra("path", IdPhotoTest.portrait(false).getPath())
                .putExtra("IdPhotoModel", BitmapHolder.getPhotoModels(1).get(1)).putExtra("Type", type);
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The storage permission is granted after setup, so it is in place before any save writes
        // a file.
        shadowOf(edit.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The picture loads after setup, so a test starts only once image_view holds a bitmap.
        waitFor(() -> shown() != null);
    }

    private Bitmap shown() {
        // The cast assumes image_view holds a BitmapDrawable; an empty view yields null instead of
        // a bitmap.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) edit.findViewById(R.id.image_view)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** Runs the action and waits for the picture it rebuilds. */
    private Bitmap change(Runnable action) {
        Bitmap before = shown();
        action.run();
        // The check compares object identity, so it needs the rebuild to produce a new Bitmap
        // object. getLatestDialog is dereferenced, so some dialog must have been shown earlier in
        // the test.
        waitFor(() -> shown() != before && !ShadowDialog.getLatestDialog().isShowing());
        return shown();
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
        // Idling the main looper runs posted work, so panel visibility changes are already visible
        // when the next line runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapInDialog(String text) {
        waitFor(() -> showsText(text));
        // The label found may be a non-clickable TextView inside a clickable row; in that case the
        // click goes to its parent.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        (view.isClickable() ? view : (View) view.getParent()).performClick();
    }

    private void clickItem(int recycler, int position) {
        RecyclerView rv = edit.findViewById(recycler);
        // The RecyclerView binds rows only after layout, so the holder at that position can still
        // be null just after a panel opens.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A stroke across the face, in the background colour. */
    private void stroke() {
        View view = edit.findViewById(R.id.graffiti_view);
        // A width of zero means the view has not been laid out yet, so touches sent then could
        // fall outside it.
        waitFor(() -> view.getWidth() > 0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN is sent at x 40, and MOVE and UP at x 250, all at y 120, which draws one
            // horizontal line through the face area.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 40 : 250, 120, 0));
        }
    }

    /** Saves in the format, answering the pending-filter question; the file saved. */
    private Bitmap save(String format, String filterAnswer) {
        click(R.id.save);
        // The first dialog chooses the file format. The second asks whether to apply the pending
        // filter, and filterAnswer answers it.
        tapInDialog(format);
        tapInDialog(filterAnswer);
        // A finished save closes the editor, so isFinishing marks the point where the file exists.
        waitFor(edit::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // Files are matched by extension, so "PNG" matches names ending in "png". Only saved[0] is
        // read, so the test relies on one file of that format being in the directory.
        File[] saved = new File(App.getContext().getSavePath()).listFiles((dir, name) -> name.endsWith(format.toLowerCase()));
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        // This is the electronic size of the chosen model, so the saved picture is scaled to the
        // model size whatever the crop did.
        assertEquals("295x413", file.getWidth() + "x" + file.getHeight());
        return file;
    }

    /** Mean difference per channel between a and b filtered and scaled to 295x413. */
    private static double diff(Bitmap a, Bitmap b, MagicFilterType type) {
        // expected is b redrawn through the filter's colour matrix, so it shows what the filter
        // does to the last picture displayed.
        Bitmap expected = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(type.getColorMatrix()));
        new Canvas(expected).drawBitmap(b, 0, 0, paint);
        expected = Bitmap.createScaledBitmap(expected, 295, 413, true);
        long sum = 0;
        // Pixels are walked in row order; for example i = 296 gives x 1, y 1. This assumes a is at
        // least 295x413.
        for (int i = 0; i < 295 * 413; i++) {
            int p = a.getPixel(i % 295, i / 295);
            int q = expected.getPixel(i % 295, i / 295);
            // Shifts 0, 8 and 16 pick blue, green and red, so alpha is left out of the sum.
            for (int shift = 0; shift < 24; shift += 8) {
                sum += Math.abs((p >> shift & 255) - (q >> shift & 255));
            }
        }
        // The sum is divided by three channels times 121835 pixels, which gives the mean absolute
        // difference per channel on a 0 to 255 scale.
        return sum / (3.0 * 295 * 413);
    }

    private void editAndSave(String format) throws Exception {
        // Type 3 shows every tab, including the background and filter tabs that type 0 hides.
        open(3);
        click(R.id.qib_bg);
        // Pixel (2,2) is in a corner, away from the face and body, so it shows the backdrop;
        // 0xFF2196F3 is the blue backdrop chosen here.
        assertEquals(0xFF2196F3, change(() -> click(R.id.qib_blue)).getPixel(2, 2));

        SeekBar beauty = edit.findViewById(R.id.sb_beauty);
        beauty.setProgress(250);
        // Setting the progress alone does not trigger a rebuild, so the stop-tracking callback is
        // called directly, as at the end of a real drag.
        int smoothed = change(() -> shadowOf(beauty).getOnSeekBarChangeListener().onStopTrackingTouch(beauty)).getPixel(2, 2);
        // Smoothing changes the corner pixel but should keep it strongly blue.
        assertTrue(smoothed != 0xFF2196F3 && Color.blue(smoothed) > 200);

        click(R.id.qtv_filter);
        clickItem(R.id.recycler_picture_filter, 0);
        // The filter is applied in MagicImageView rather than baked into the shown bitmap, so it
        // is checked through getFilterType.
        assertEquals(MagicFilterType.WARM, ((MagicImageView) edit.findViewById(R.id.magic_image)).getFilterType());

        // The red sticker covers the lower part: applied, it turns the dark body red.
        click(R.id.qib_change);
        clickItem(R.id.recycler_woman, 0);
        // The graffiti button also commits pending sticker and stroke edits, after confirmation
        // with 应用.
        click(R.id.qib_graffiti);
        Bitmap dressed = change(() -> tapInDialog("应用"));
        // Nine tenths of the height falls inside the dark body rectangle, so a red value above 200
        // there means the sticker was merged in.
        assertTrue(Color.red(dressed.getPixel(dressed.getWidth() / 2, dressed.getHeight() * 9 / 10)) > 200);

        stroke();
        click(R.id.qib_graffiti);
        Bitmap painted = change(() -> tapInDialog("应用"));
        // Row 120 of 413 is the height of the stroke; a blue value above 200 and a red value below
        // 100 mean the backdrop blue was painted over the face.
        int stroke = painted.getPixel(painted.getWidth() / 2, painted.getHeight() * 120 / 413);
        assertTrue(Color.blue(stroke) > 200 && Color.red(stroke) < 100);

        click(R.id.qib_gesture);
        // The gesture button starts uCrop for a result. The test builds that crop activity from
        // the same intent and hands its result back to the editor.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        find(cropper.getWindow().getDecorView(), "旋转").performClick();
        find(cropper.getWindow().getDecorView(), "完成").performClick();
        Bitmap turned = change(() -> shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent()));
        // A portrait picture turned by the rotate button becomes wider than tall.
        assertTrue(turned.getWidth() > turned.getHeight());

        // The file is the last picture shown, through the filter.
        Bitmap file = save(format, "应用");
        // The file is within 1 of the WARM-filtered last picture, and more than 8 away from the
        // unfiltered one, so the filter was applied in the file.
        assertTrue(diff(file, turned, MagicFilterType.WARM) < 1);
        assertTrue(diff(file, turned, MagicFilterType.NONE) > 8);
    }

    @Test
    public void everyEditReachesThePngAtTheExactSize() throws Exception {
        editAndSave("PNG");
    }

    @Test
    public void everyEditReachesTheJpgAtTheExactSize() throws Exception {
        editAndSave("JPG");
    }

    @Test
    public void typesShowPanelsAndBackClosesOnePanelPerPress() throws Exception {
        // Type 0 hides the background and filter tabs.
        open(0);
        assertEquals(View.GONE, edit.findViewById(R.id.qib_bg).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.qtv_filter).getVisibility());
        // Back from a panel deselects its tab, so the next tab opens plainly.
        click(R.id.qib_change);
        // Back closes the change panel and deselects its tab, so graffiti stays reachable and
        // beauty then opens its own panel.
        edit.onBackPressed();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.qib_graffiti).getVisibility());
        click(R.id.qib_beauty);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.cl_beauty).getVisibility());
        // Type 2 opens with the filter panel already showing.
        open(2);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.cl_filter).getVisibility());
        open(1);
        // Type 1 hides the ll_edit bar.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_edit).getVisibility());
        click(R.id.qib_beauty);
        // Each back press closes one open panel; here the first press closes the background panel
        // and the second the beauty panel, and only the third finishes the activity.
        edit.onBackPressed();
        assertEquals(View.GONE, edit.findViewById(R.id.cl_bg).getVisibility());
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        assertEquals(View.GONE, edit.findViewById(R.id.cl_beauty).getVisibility());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void discardedEditsStayOut() throws Exception {
        open(3);
        // The original entry drops the filter, also from later rebuilds.
        click(R.id.qtv_filter);
        clickItem(R.id.recycler_picture_filter, 0);
        // The original entry clears the filter; the later background change forces a rebuild,
        // which must keep NONE.
        click(R.id.qiv2_filter_original);
        change(() -> click(R.id.qib_red));
        MagicImageView magic = edit.findViewById(R.id.magic_image);
        assertEquals(MagicFilterType.NONE, magic.getFilterType());

        click(R.id.qib_change);
        clickItem(R.id.recycler_woman, 0);
        click(R.id.qib_graffiti);
        // Cancelling the confirmation throws the sticker away instead of merging it.
        tapInDialog("取消");
        assertTrue(((StickerView) edit.findViewById(R.id.sticker_view)).isStickerEmpty());

        GraffitiView graffiti = edit.findViewById(R.id.graffiti_view);
        stroke();
        // The reset button clears strokes directly, without a dialog.
        click(R.id.qib_graffiti_reset);
        assertFalse(graffiti.hasGraffiti());
        stroke();
        click(R.id.qib_graffiti);
        // Cancelling also drops the strokes and hides the graffiti layer.
        tapInDialog("取消");
        assertFalse(graffiti.hasGraffiti());
        assertEquals(View.GONE, graffiti.getVisibility());

        // A filter refused at saving is left out of the file.
        click(R.id.qtv_filter);
        // Position 1 is COOL, where position 0 is WARM.
        clickItem(R.id.recycler_picture_filter, 1);
        assertEquals(MagicFilterType.COOL, magic.getFilterType());
        // When the filter question is answered with 取消, the file matches the shown picture with no
        // filter applied.
        assertTrue(diff(save("PNG", "取消"), shown(), MagicFilterType.NONE) < 1);
    }
}
