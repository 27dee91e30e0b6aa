/*
 * Robolectric tests drive CameraActivity through its ratio popup, countdown, flash, camera switch,
 * filter panel and no-permission empty state, then follow a photo into PsSaveActivity and its
 * save. Each test builds the screen through open(). Settings chosen on one instance are checked on
 * a second instance, so the tests rely on ratio, countdown and camera facing being kept between
 * launches. Tests that expect a live preview grant PERMISSIONS on the application shadow before
 * opening; without them the camera frame stays empty.
 */
package com.renvolia.zehjasgn.ngnazoe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.AppTestBase;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.fragment.Tab3FramentTest;
import com.zero.magicshow.core.widget.CountDownView;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import identification.photo.edit.activty.PsSaveActivity;

public class CameraActivityTest extends AppTestBase {

    /**
     * Granted on the application shadow before open() in tests that need the camera preview built
     * straight away.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs create, start, resume and visible, then drains the main looper so views added by posted
     * work exist before the caller looks them up.
     */
    private static CameraActivity open() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void photoAt34WithCountdownLandsInSaveScreenAndSettingsSurvive() {
        shadowOf(App.getContext()).grantPermissions(PERMISSIONS);
        CameraActivity activity = open();
        activity.findViewById(R.id.qib_size).performClick();
        // The size button shows a PopupWindow, not a dialog, so it is fetched from the application
        // shadow.
        PopupWindow popup = shadowOf(App.getContext()).getLatestPopupWindow();
        View menu = popup.getContentView();
        // The popup content is not laid out on its own here; measuring it within 1000 by 1000 and
        // laying it out gives its views real bounds, so the text lookup and the click on the
        // item's parent both work.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        ((View) find(menu, "3:4").getParent()).performClick();
        // One tap is expected to leave a three-second countdown, which is checked on the reopened
        // screen below.
        activity.findViewById(R.id.qib_count_down).performClick();

        // A fresh instance shows whether ratio and countdown were stored, not just held in the
        // first activity's fields.
        CameraActivity reopened = open();
        FrameLayout container = reopened.findViewById(R.id.fl_camera_container);
        assertEquals("3:4", ((ConstraintLayout.LayoutParams) container.getLayoutParams()).dimensionRatio);
        assertEquals("3", ((CountDownView) reopened.findViewById(R.id.count_down)).getSecond());

        reopened.findViewById(R.id.qib_take_photo).performClick();
        Intent next = nextStartedActivity();
        assertEquals(PsSaveActivity.class.getName(), next.getComponent().getClassName());
        // The photo reaches the save screen as a file path in the "path" extra; a 3:4 photo
        // decodes with height over width near 1.333, within 0.01.
        Bitmap photo = BitmapFactory.decodeFile(next.getStringExtra("path"));
        assertEquals(4f / 3, (float) photo.getHeight() / photo.getWidth(), 0.01f);

        PsSaveActivity save = Robolectric.buildActivity(PsSaveActivity.class, next).setup().get();
        // Counting files in the save directory before and after the save tap proves exactly one
        // new file, whatever earlier steps left there.
        int before = new File(App.getContext().getSavePath()).list().length;
        save.findViewById(R.id.tv_save).performClick();
        // Saving completes after the click returns, so the test waits until the screen is
        // finishing before reading the toast.
        waitFor(save::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, new File(App.getContext().getSavePath()).list().length);
    }

    @Test
    public void withoutPermissionTheEmptyStateAsksAndThenShowsPreview() {
        // No permissions are granted in this test, so the preview frame starts with no children.
        CameraActivity activity = open();
        FrameLayout camera = activity.findViewById(R.id.fl_camera);
        assertEquals(0, camera.getChildCount());
        // Tapping the empty state's authorise text shows an explanation dialog; only its positive
        // button leads to the actual permission request.
        find(activity.findViewById(R.id.empty_picker_media), "去授权").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the request instead of prompting; the test grants what was asked on
        // the app and feeds back a result holding two GRANTED codes.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(App.getContext()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Idling lets posted preview creation run, after which a MagicCameraView2 should be the
        // frame's first child.
        ShadowLooper.idleMainLooper();
        assertTrue(camera.getChildAt(0) instanceof MagicCameraView2);
    }

    @Test
    public void flashSwitchAndFilterPanel() {
        shadowOf(App.getContext()).grantPermissions(PERMISSIONS);
        CameraActivity activity = open();
        View flash = activity.findViewById(R.id.qib_flash);
        flash.performClick();
        // The flash button's selected state is what the test reads as flash on.
        assertTrue(flash.isSelected());
        // switching turns the flash off, shows the front camera and keeps it for the next preview
        activity.findViewById(R.id.qib_switch).performClick();
        assertFalse(flash.isSelected());
        // The camera view is read only after idling, so any work the switch posted has run.
        ShadowLooper.idleMainLooper();
        assertFalse(((MagicCameraView2) ((FrameLayout) activity.findViewById(R.id.fl_camera)).getChildAt(0)).isBackCamera());
        CameraActivity reopened = open();
        FrameLayout camera = reopened.findViewById(R.id.fl_camera);
        assertFalse(((MagicCameraView2) camera.getChildAt(0)).isBackCamera());
        reopened.findViewById(R.id.qib_flash).performClick();
        assertFalse(reopened.findViewById(R.id.qib_flash).isSelected()); // no flash at the front

        // The first back press only hides the open filter panel; the second finishes the activity.
        View panel = reopened.findViewById(R.id.cl_filter);
        reopened.findViewById(R.id.qib_filter).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        reopened.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(reopened.isFinishing());
        reopened.onBackPressed();
        assertTrue(reopened.isFinishing());
    }
}
