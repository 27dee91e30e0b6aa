/*
 * Robolectric tests for the Tab2Frament page inside MainActivity. Its first button leads to
 * MattingActivity; its second and third ask for a photo size in a QMUI dialog, upload the picked
 * picture and open EditActivity with type, size model and path. @Before builds MainActivity and
 * finds the tab's view, pick() answers the content picker with a generated PNG, and sizes()
 * collects the open dialog's menu items. failedUploadHidesLoading stops the backend provided by
 * AppTestBase to make the upload fail.
 */
package com.renvolia.zehjasgn.ngnazoe.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.renvolia.zehjasgn.ngnazoe.AppTestBase;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.activity.EditActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.MainActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.MattingActivity;
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Tab2FramentTest extends AppTestBase {

    private MainActivity activity;
    private View tab;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = tabView(activity, Tab2Frament.class);
    }

    /** The view of a tab; MainActivity keeps all its tabs alive. */
    static View tabView(MainActivity activity, Class<?> tab) {
        // Checks the attached fragments in order and returns the view of the first instance of the
        // class, or null when none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        return null;
    }

    /** Answers the picker the tab opened with a dark square on white, checking its request code. */
    private void pick() throws Exception {
        // A 200 by 300 white picture with a 100 by 100 block of zero pixels at x 50, y 100,
        // written as PNG to the cache so its file URI can serve as the picker result.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixels(new int[100 * 100], 0, 100, 50, 100, 100, 100);
        File file = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(activity);
        // The picker may be started after asynchronous work, so the test waits for it; the same
        // intent sits in both the for-result queue and the plain started queue, so both are
        // drained before replying.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity(); // the same picker intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Replies RESULT_OK with the PNG's file URI as the result data.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The ten sizes of the open dialog. */
    private static List<QMUIDialogMenuItemView> sizes() {
        // Breadth-first walk from the dialog's decor view: the list grows while it is scanned, so
        // the index loop visits every descendant once; menu items are collected without looking
        // inside them.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<QMUIDialogMenuItemView> items = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof QMUIDialogMenuItemView) {
                items.add((QMUIDialogMenuItemView) view);
            } else if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        assertEquals(10, items.size());
        return items;
    }

    @Test
    public void mattingButtonOpensMattingWithPictureAtHalfScreen() throws Exception {
        // Cleared first so the later check proves the tab stored a new bitmap.
        BitmapHolder.bitmap = null;
        tab.findViewById(R.id.qib1).performClick();
        pick();
        assertEquals(MattingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The picked 300-pixel-high picture must be scaled so its height is at most half the
        // screen height in pixels.
        assertTrue(BitmapHolder.bitmap.getHeight() <= activity.getResources().getDisplayMetrics().heightPixels / 2);
    }

    @Test
    public void backgroundAndFilterButtonsUploadAndOpenEditorWithChosenSize() throws Exception {
        // qib2 and qib3 are expected to pass Type 1 and 2 to the editor.
        int[] ids = {R.id.qib2, R.id.qib3};
        for (int type = 1; type <= 2; type++) {
            tab.findViewById(ids[type - 1]).performClick();
            // On the first pass item 0 starts checked; after item 4 is chosen, the third button's
            // dialog opens with item 4 checked, so the choice carries over between the two
            // buttons.
            List<QMUIDialogMenuItemView> items = sizes();
            assertTrue(items.get(type == 1 ? 0 : 4).isChecked()); // the last choice is preselected
            items.get(4).performClick();
            pick();
            Intent next = nextStartedActivity();
            assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("Type", -1));
            // The fifth size's model travels as a Parcelable under "IdPhotoModel", and the
            // uploaded result reaches the editor as a file path.
            assertEquals("二寸", ((IdPhotoModel) next.getParcelableExtra("IdPhotoModel")).getTitle());
            assertTrue(new File(next.getStringExtra("path")).isFile());
            // Reset so the next sizes() call waits for the new dialog, not the one just used.
            ShadowDialog.reset();
        }
    }

    @Test
    public void failedUploadHidesLoading() throws Exception {
        // With the backend stopped the upload fails; the latest dialog after picking is the
        // loading one, which must be hidden, and no screen may have been started.
        backend.stop();
        tab.findViewById(R.id.qib2).performClick();
        sizes().get(0).performClick();
        pick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
