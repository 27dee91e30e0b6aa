package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvolia.zehjasgn.ngnazoe.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.backend.Backend;

/**
 * The start command (README): starts the stand-in backend on a free local port, launches the
 * launcher activity (or the activity named by -Dactivity=...) under Robolectric, follows the
 * screens it opens, taps the texts listed in -Dtaps=a,b,... one after another, prints the screen it reached and writes
 * target/screenshot.png. A tap names a text, a bottom tab's text or, for a view without one, an id
 * name (qib_photo), and takes the view on screen first; "允许" grants the permissions asked for
 * last. -Dpick=<file> answers the system picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // With -Dapp.baseUrl the app talks to that server; else to a stand-in backend started here.
        Backend backend = System.getProperty("app.baseUrl") == null ? Backend.start(0) : null;
        if (backend != null) {
            AppConfig.baseUrl = "http://127.0.0.1:" + backend.getPort() + "/";
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            // A device has a primary external volume; Robolectric needs one for isExternalStorageManager.
            ShadowEnvironment.addExternalDir("sdcard");
            String name = System.getProperty("activity", "");
            Intent intent = name.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            Activity current = launch(intent);
            String[] taps = System.getProperty("taps", "").split(",");
            for (int i = 0; i < 20 + taps.length * 4; i++) {
                if (i % 4 == 3 && i / 4 < taps.length && !taps[i / 4].isEmpty()) {
                    tap(current, taps[i / 4]);
                }
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    // A system screen: the picker answers with -Dpick=<file>; others are only named.
                    System.out.println("System screen: " + next.getAction());
                    if (Intent.ACTION_GET_CONTENT.equals(next.getAction()) && System.getProperty("pick") != null) {
                        shadowOf(current).receiveResult(next, Activity.RESULT_OK,
                                new Intent().setData(android.net.Uri.fromFile(new File(System.getProperty("pick")))));
                    }
                } else if (next != null) {
                    current = launch(next);
                }
            }
            System.out.println("Screen reached: " + current.getClass().getName()
                    + (current.isFinishing() ? " (finishing)" : ""));
            // A toast draws no window here, so the last one is printed.
            System.out.println("Last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            screenshot(current, new File("target/screenshot.png"));
        } finally {
            if (backend != null) {
                backend.stop();
            }
        }
    }

    /**
     * Clicks the view showing text, in the latest dialog or else in the activity.
     */
    private static void tap(Activity activity, String text) {
        // "允许" answers the system's permission dialog: what the screen asked for last is granted.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if ("允许".equals(text) && request != null) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            System.out.println("Tap 允许: granted " + String.join(", ", request.requestedPermissions));
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // A view showing no text is tapped by its id name, e.g. qib_photo; the view on screen comes first.
        int id = activity.getResources().getIdentifier(text, "id", activity.getPackageName());
        java.util.List<View> found = new java.util.ArrayList<>();
        find(root, text, id, found);
        View view = found.stream().filter(v -> v.getGlobalVisibleRect(new android.graphics.Rect()))
                .findFirst().orElse(found.isEmpty() ? null : found.get(0));
        System.out.println("Tap " + text + (view == null ? ": not found" : ""));
        if (view != null && view.getParent().getParent() instanceof com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment) {
            // A tab view takes taps through its own gesture detector, not as a click.
            ((com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment) view.getParent().getParent())
                    .selectTab(((android.view.ViewGroup) view.getParent()).indexOfChild(view));
        } else if (view != null) {
            view.performClick();
        }
    }

    private static void find(View view, String text, int id, java.util.List<View> found) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            found.add(view.isClickable() ? view : (View) view.getParent());
        } else if (view.getId() == id && id != 0) {
            found.add(view);
        }
        // A QMUITabSegment draws its tab texts itself: a tab is found by its text in its tab views.
        if (view instanceof com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment) {
            com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment tabs = (com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (text.contentEquals(tabs.getTab(i).getText())) {
                    found.add(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(i));
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, id, found);
            }
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Opening " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
