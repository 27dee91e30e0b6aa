package com.renvolia.zehjasgn.ngnazoe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import com.renvolia.zehjasgn.ngnazoe.ad.AdConfig;
import com.renvolia.zehjasgn.ngnazoe.common.AppConfig;
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/**
 * Runs each test against a fresh stand-in backend on a free local port, with the app's static
 * state back at its defaults.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        AppConfig.baseUrl = "http://127.0.0.1:" + backend.getPort() + "/";
        AdConfig.adClosed = false;
        AdConfig.showSplash = true;
        AdConfig.useServerConfig = true;
        // No ad ids until a test runs the launcher, which may have set them in an earlier test.
        AdConfig.setVideoCodeId("");
        AdConfig.setDialogCodeId("");
        AdConfig.setBannerCodeId("");
        UserManager.getInstance().setVip(false);
        // A device has a primary external volume; Robolectric needs one for isExternalStorageManager.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper (and lets background threads work) until the condition holds; fails
     * after ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The view whose text starts with text (TextViews and QMUI's top-bar titles), or null.
     */
    protected static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)
                || view instanceof QMUIQQFaceView && String.valueOf(((QMUIQQFaceView) view).getText()).startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether the latest dialog is showing with the text.
     */
    protected static boolean showsText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /**
     * Clicks the view, then lets the main looper run (ButterKnife takes one click per message).
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Dialog dialog, String text) {
        click(find(dialog.getWindow().getDecorView(), text));
    }

    /**
     * Waits for the next activity that the app starts.
     */
    protected static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
