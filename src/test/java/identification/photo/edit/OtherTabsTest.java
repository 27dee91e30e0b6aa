/*
 * Robolectric tests that build this package's MainActivity, switch its ViewPager to one tab, click
 * that tab's views and then check which activities were started and which dialogs and toasts
 * appeared. Every test calls startMain itself, after any shared state it needs is set, and page()
 * needs that activity. The static helpers run the paused main looper, click by visible text, reach
 * the newest dialog, grant permissions and write a test picture. Most clicks are followed by
 * idle(), because their effects are posted to the main looper and do not run until it is idled.
 */
package identification.photo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.AppTestBase;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.activity.CameraActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.PhotographActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdConfig;
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel;
import com.renvolia.zehjasgn.ngnazoe.loginAndVip.ui.MineFragment;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import identification.photo.edit.activty.EditActivity;
import identification.photo.edit.activty.ImageActivity;
import identification.photo.edit.fragment.HomeFrament;
import identification.photo.edit.fragment.Tab2Frament;
import identification.photo.edit.fragment.Tab3Frament;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The other version's tab host and its three own tabs, built on the main version's classes.
 */
public class OtherTabsTest extends AppTestBase {

    /**
     * Null until startMain runs, so page() must not be called before it.
     */
    private MainActivity main;

    /**
     * JUnit runs this before every test, so each MainActivity created later already sees an
     * external dir.
     */
    @Before
    public void addExternalStorage() {
        // Environment.isExternalStorageManager reads the first external dir.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    private void startMain() {
        // setup() drives create, start, resume and visible, so the tab fragments and their views
        // exist before page() searches for them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int index, Class<T> type) {
        // false switches pages without a smooth scroll, and idle() then lets the pager attach that
        // page's fragment before the fragment manager is searched.
        main.viewPager.setCurrentItem(index, false);
        idle();
        // Returns the first attached fragment of the requested class; fragments held by child
        // fragment managers are not searched.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        // Failing here reports the missing fragment by name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void idle() {
        // Runs every task on the paused main looper that is already due, such as posted clicks and
        // dialog shows; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing exactly text (or its clickable parent). */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the matched text view to its nearest clickable ancestor, because labels
        // inside buttons or list rows often do not take clicks themselves.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }


    static View latestDialog() {
        // getLatestDialog gives null when no dialog has been shown, and this line then throws, so
        // it is only called after an action that opens a dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void grant(String... permissions) {
        // Permissions are granted on the application shadow, so later permission checks from any
        // activity see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A portrait-like picture: a dark disc on a plain light backdrop. */
    static File portrait(String name) throws Exception {
        // A 120×160 frame; the disc centred at (60,80) with radius 40 spans x 20–100 and y 40–120,
        // so it stays inside the frame.
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 240, 250));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 40, 30));
        new Canvas(bitmap).drawCircle(60, 80, 40, paint);
        // The file sits in the cache dir, and a second call with the same name overwrites it.
        File file = new File(App.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void fourTabsEndWithTheMineTabAndStyleTwoAddsTheSharedBannerHidden() {
        // bannerStyle is static and shared by all tests, so it is set to 2 only while the activity
        // is built and restored to 1 in finally, even if startMain throws.
        AdConfig.bannerStyle = 2;
        try {
            startMain();
        } finally {
            AdConfig.bannerStyle = 1;
        }
        // Three tabs of this package plus the Mine tab at index 3.
        assertEquals(4, main.tabSegment.getTabCount());
        assertEquals(4, main.viewPager.getAdapter().getCount());
        assertNotNull(page(3, MineFragment.class).getView());
        ViewGroup content = main.findViewById(android.R.id.content);
        // The last child of the content frame is taken as the banner that style 2 adds; it must
        // start hidden.
        assertEquals(View.GONE, content.getChildAt(content.getChildCount() - 1).getVisibility());
    }

    @Test
    public void homeShortcutAsksForPermissionsThenOpensTheMainCameraScreen() {
        startMain();
        View shortcut = page(0, HomeFrament.class).requireView().findViewById(R.id.qib1);
        shortcut.performClick();
        idle();
        // Without permissions the shortcut only shows an explanatory dialog and starts nothing.
        assertNotNull(find(latestDialog(), "未授予相机和储存权限，调用摄像头拍摄图片进行证件照制作"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Advances the main looper's clock by one second and runs the tasks that fall due, before
        // the same shortcut is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shortcut.performClick();
        Intent started = nextStartedActivity();
        assertEquals(PhotographActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("小一寸", started.<IdPhotoModel>getParcelableExtra("IdPhotoModel").getTitle());
    }

    @Test
    public void backgroundChangeRunsSixTimesThenIsRefused() throws Exception {
        startMain();
        View changeBackground = page(1, Tab2Frament.class).requireView().findViewById(R.id.qib2);
        Uri picture = Uri.fromFile(portrait("portrait.png"));
        // Seven runs: runs 1 to 6 must open the editor, and run 7 must be refused.
        for (int run = 1; run <= 7; run++) {
            changeBackground.performClick();
            idle();
            // Picking the "一寸" size in the dialog starts the system picker for a result.
            tap(latestDialog(), "一寸");
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
            // The picker start is also queued as the application's next started activity; taking
            // it off here lets nextStartedActivity return the editor intent.
            assertEquals(pick, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Answers the picker as if the portrait file had been chosen.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
            if (run < 7) {
                Intent edit = nextStartedActivity();
                assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
                assertEquals(1, edit.getIntExtra("Type", -1));
                assertEquals("一寸", edit.<IdPhotoModel>getParcelableExtra("IdPhotoModel").getTitle());
                assertTrue(new File(edit.getStringExtra("path")).isFile());
            }
        }
        // In run 7 the picker is still shown and answered; the refusal comes only after the
        // result, as this toast.
        assertEquals("试用机会已用完，请开通会员", ShadowToast.getTextOfLatestToast());
        idle();
        // Idling after the refusal still starts no editor.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void galleryTabOpensPreviewAlbumAndCamera() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMain();
        View tab = page(2, Tab3Frament.class).requireView();
        RecyclerView list = tab.findViewById(R.id.list);
        // The gallery tab lists 30 items.
        assertEquals(30, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("cc.shinichi.library.view.ImagePreviewActivity", nextStartedActivity().getComponent().getClassName());
        // The index the tab handed to the ImagePreview singleton matches the tapped position 1.
        assertEquals(1, ImagePreview.getInstance().getIndex());

        tab.findViewById(R.id.iv2).performClick();
        Intent album = nextStartedActivity();
        assertEquals(ImageActivity.class.getName(), album.getComponent().getClassName());
        // The album screen receives type 2.
        assertEquals(2, album.getIntExtra("type", 0));

        // Advances the clock by one second before the camera button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tab.findViewById(R.id.iv1).performClick();
        assertEquals(CameraActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
