/*
 * Follows the id-photo flow from the size list through permissions to the camera screen, and from
 * a picked picture to the editor with the chosen size. portrait draws a synthetic 300x400
 * portrait, with or without a backdrop, and EditTest reuses it. pick feeds a gallery result into a
 * camera screen built by camera(). Processing that result depends on the backend: with the backend
 * up the editor opens on a cut-out, and with it stopped an error is shown. Two more tests cover
 * the size and permission path from MainActivity and a shutter press with no face in view.
 */
package com.renvolia.zehjasgn.ngnazoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvolia.zehjasgn.ngnazoe.activity.EditActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.MainActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.PhotographActivity;
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class IdPhotoTest extends AppTestBase {

    /** A face over a dark body on a plain light-green backdrop, or on none (a cut-out, PNG). */
    static File portrait(boolean backdrop) throws Exception {
        // On the 300x400 canvas the face circle centred at (150,130) with radius 70 spans y 60 to
        // 200, and the body rectangle covers x 50 to 250 from y 240 to the bottom.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Colour 0 is fully transparent, so the cut-out variant has alpha 0 everywhere outside the
        // face and body.
        canvas.drawColor(backdrop ? 0xFFB0E0B0 : 0);
        Paint paint = new Paint();
        paint.setColor(0xFFF0C8A0);
        canvas.drawCircle(150, 130, 70, paint);
        paint.setColor(0xFF303A52);
        canvas.drawRect(50, 240, 250, 400, paint);
        File file = File.createTempFile("portrait", ".img");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so it is used only with the opaque backdrop; the cut-out
            // is written as PNG to keep its transparency.
            bitmap.compress(backdrop ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out);
        }
        return file;
    }

    @Test
    public void sizeGoesThroughPermissionToCameraWithThatSize() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // The size list has ten entries.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> showsText("需要相机和存储权限"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        Intent next = nextStartedActivity();
        assertEquals(PhotographActivity.class.getName(), next.getComponent().getClassName());
        IdPhotoModel model = next.getParcelableExtra("IdPhotoModel");
        // Position 1 is 一寸: 295x413 px on screen and 25x35 mm in print.
        assertEquals("一寸 295 413 25 35", model.getTitle() + " " + model.getElectronicWidth() + " "
                + model.getElectronicHeight() + " " + model.getPrintingWidth() + " " + model.getPrintingHeight());

        // The make button takes the first size; the permissions are held now.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.qib1).performClick();
        // With the permissions now held, the button opens the camera directly with the first
        // model.
        assertEquals("小一寸", nextStartedActivity().<IdPhotoModel>getParcelableExtra("IdPhotoModel").getTitle());
    }

    private PhotographActivity camera() {
        Intent intent = new Intent(getApplication(), PhotographActivity.class)
                .putExtra("IdPhotoModel", BitmapHolder.getPhotoModels(1).get(1));
        return Robolectric.buildActivity(PhotographActivity.class, intent).setup().get();
    }

    private static void pick(Activity activity, File file) {
        activity.findViewById(R.id.qib_photo).performClick();
        // qib_photo starts the picker; its result is answered with a file URI to the portrait.
        Intent picker = shadowOf(getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void pickedPortraitIsCutOutAndOpensEditorWithTheSize() throws Exception {
        pick(camera(), portrait(true));
        Intent next = nextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // Type 3 is the editor with every tab shown.
        assertEquals(3, next.getIntExtra("Type", -1));
        String path = next.getStringExtra("path");
        assertEquals(App.getContext().getIdPhotoPath(), new File(path).getParent());
        Bitmap cutOut = BitmapFactory.decodeFile(path);
        // The corner (5,5) lies on the removed backdrop and (150,300) lies inside the body, so the
        // cut-out has to be transparent at the first and opaque at the second.
        assertEquals(0, Color.alpha(cutOut.getPixel(5, 5)));
        assertEquals(255, Color.alpha(cutOut.getPixel(150, 300)));

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        String labels = "";
        for (int id : new int[]{R.id.tv_top, R.id.tv_left, R.id.tv_bottom, R.id.tv_right}) {
            labels += ((TextView) edit.findViewById(id)).getText() + " ";
        }
        // The labels are read in the order top, left, bottom, right: pixel size first, then print
        // size.
        assertEquals("295px 413px 25mm 35mm ", labels);
    }

    @Test
    public void failedUploadShowsItsError() throws Exception {
        // With the backend stopped, processing fails, the error text appears and no editor starts.
        backend.stop();
        pick(camera(), portrait(true));
        waitFor(() -> showsText("处理失败，请重试"));
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
    }

    @Test
    public void shutterWithoutFaceShowsFaceTip() {
        // The shutter checks for a face first; Robolectric's camera shows none, so the tip dialog
        // appears.
        camera().findViewById(R.id.qib_photograph).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未检测到人脸"));
    }
}
