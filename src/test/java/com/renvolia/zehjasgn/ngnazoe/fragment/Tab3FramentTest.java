/*
 * Robolectric tests for the Tab3Frament page, plus static helpers shared with ImageActivityTest.
 * withoutStorage() sets the all-files-access app-op to errored, so a grid tap must go through the
 * permission dialog. previewOf() taps an item, approves that dialog, grants the request and builds
 * ImagePreviewActivity from the resulting intent. download() presses the preview's download button
 * and returns the files in its external pictures directory. The tests cover the download trial
 * limit and the three shortcut buttons.
 */
package com.renvolia.zehjasgn.ngnazoe.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.AppTestBase;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.activity.CameraActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.ImageActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.ImagePreviewActivity;

public class Tab3FramentTest extends AppTestBase {

    private MainActivity activity;
    private View tab;

    /** Storage access not held yet (Robolectric grants all-files access unless told). */
    public static void withoutStorage() {
        App app = App.getContext();
        // Sets the app-op to MODE_ERRORED for this process's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Before
    public void open() {
        // Applied before MainActivity is built, so the tab finds storage missing from the start.
        withoutStorage();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = Tab2FramentTest.tabView(activity, Tab3Frament.class);
    }

    /** Taps a grid item, grants the storage asked for, and returns the preview opened. */
    public static ImagePreviewActivity previewOf(android.app.Activity host, RecyclerView list, int position) {
        // Lays the list out at 1080 by 4000 so holders exist; before layout
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        shadowOf(host.getApplication()).grantPermissions(request.requestedPermissions);
        // The result carries a single GRANTED code, however many permissions were requested.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Started intents without a component, such as the permission request's, are skipped until
        // the explicit preview intent comes up.
        Intent next = nextStartedActivity();
        while (next.getComponent() == null) { // the system's permission request
            next = nextStartedActivity();
        }
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImagePreviewActivity.class, next).setup().get();
    }

    /** Presses download n times; the files saved. */
    public static File[] download(ImagePreviewActivity preview, int times) {
        // The preview is expected to save into the app's external Pictures directory, which is
        // listed after the presses.
        File dir = preview.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < times; i++) {
            // Each press clears the toast and waits for a new one, so each download has finished
            // before the next press and before the listing.
            ShadowToast.reset();
            find(preview.getWindow().getDecorView(), "下载").performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        return dir.listFiles();
    }


    @Test
    public void gridPreviewDownloadsUntilTrialsAreUsed() {
        RecyclerView list = tab.findViewById(R.id.list);
        // The tab's grid holds 30 pictures.
        assertEquals(30, list.getAdapter().getItemCount());
        ImagePreviewActivity preview = previewOf(activity, list, 5);
        assertEquals(5, ImagePreview.getInstance().getIndex());
        assertEquals("file:///android_asset/album/photo/006.png", ImagePreview.getInstance().getImages().get(5));
        // Three presses leave a single file named like the asset, 006.png, so repeating a download
        // of one picture adds no second file.
        File[] files = download(preview, 3);
        assertEquals(1, files.length);
        assertEquals("006.png", files[0].getName());
        // A fourth press shows the trial-used-up toast.
        download(preview, 1);
        assertEquals("试用机会已用完，请开通会员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutsOpenCameraAndAlbums() {
        // ids and screens are parallel arrays: the first shortcut opens the camera, the other two
        // open ImageActivity.
        int[] ids = {R.id.fzp, R.id.zs1, R.id.zs2};
        String[] screens = {CameraActivity.class.getName(), ImageActivity.class.getName(), ImageActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            tab.findViewById(ids[i]).performClick();
            ShadowLooper.idleMainLooper();
            Intent next = nextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            // Album shortcuts pass type i + 1, so zs1 opens type 2 and zs2 type 3; the camera
            // intent's extras are not checked.
            if (i > 0) {
                assertEquals(i + 1, next.getIntExtra("type", 0));
            }
        }
    }
}
