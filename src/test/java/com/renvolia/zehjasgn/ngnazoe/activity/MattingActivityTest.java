/*
 * Robolectric tests for MattingActivity, which takes its picture from the static
 * BitmapHolder.bitmap field and its mode from the "Type" extra. open() puts a 100 by 100 red
 * bitmap in the holder, builds the screen and advances the main looper 600 ms. stroke() brushes
 * the view with synthetic touch events. The tests cover undo and redo, saving through the top bar,
 * the saved file in the matting directory and the toasts.
 */
package com.renvolia.zehjasgn.ngnazoe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.AppTestBase;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class MattingActivityTest extends AppTestBase {

    /** The top bar's save button. */
    private static final int SAVE = R.id.topbar_right_btn;

    private MattingActivity open(int type) {
        // A solid red picture makes the saved pixels easy to tell apart: brushed parts stay red,
        // while the rest becomes white.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BitmapHolder.bitmap = picture;
        Intent intent = new Intent(App.getContext(), MattingActivity.class).putExtra("Type", type);
        MattingActivity activity = Robolectric.buildActivity(MattingActivity.class, intent).setup().get();
        // Advancing 600 ms of virtual time, not just idling, also runs messages posted with a
        // delay during setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    /** A horizontal stroke across the middle of the matting view. */
    private static void stroke(View view) {
        // All three events share one timestamp; the stroke runs from x 0 to the full width at half
        // the height, crossing the middle of the picture.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    @Test
    public void noPictureClosesAtOnce() {
        // With the holder empty the activity finishes during creation.
        BitmapHolder.bitmap = null;
        assertTrue(Robolectric.buildActivity(MattingActivity.class).setup().get().isFinishing());
    }

    @Test
    public void brushedPartIsSavedOnWhite() {
        MattingActivity activity = open(0);
        View matting = activity.findViewById(R.id.matting_view);
        View undo = activity.findViewById(R.id.qib_undo);
        View redo = activity.findViewById(R.id.qib_redo);
        // Undo and redo follow a one-stroke history: undo is off before any stroke, after undo
        // only redo is possible, and after redo undo is possible again.
        assertFalse(undo.isEnabled());
        stroke(matting);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        undo.performClick();
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertTrue(undo.isEnabled());

        activity.findViewById(SAVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // Saving in type 0 keeps the brushed band: pixel (50,50) on the stroke stays red, (50,2)
        // near the top edge is white, and the width stays 100.
        File[] files = new File(App.getContext().getMattingPath()).listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(50, 50));
        assertEquals(Color.WHITE, saved.getPixel(50, 2));
    }

    @Test
    public void saveWithoutModeClosesAndWithModeButNoStrokeTips() {
        // In type 2, save closes the screen at once.
        MattingActivity activity = open(2);
        activity.findViewById(SAVE).performClick();
        waitFor(activity::isFinishing);

        // Clearing the recorded dialogs lets the next wait see only a dialog raised by the type 1
        // save.
        ShadowDialog.reset();
        activity = open(1);
        activity.findViewById(SAVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // back first leaves the mode, then the screen
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // After back has left the mode, save closes the screen; neither save wrote a file, so the
        // matting directory stays empty.
        activity.findViewById(SAVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals(0, new File(App.getContext().getMattingPath()).listFiles().length);
    }
}
