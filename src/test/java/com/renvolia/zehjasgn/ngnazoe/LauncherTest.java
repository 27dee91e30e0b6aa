/*
 * Covers app start: the consent dialog, the launcher that reads the ad configuration from the
 * backend and may show a splash, and the ad gate in front of the home photo button. launch builds
 * LauncherActivity and keeps its splash container, so tests can check whether a splash was added.
 * Backend settings are changed through the shared backend object before launching. photoButton
 * walks from the launcher to the home fragment, and the last two tests press its button under
 * different ad and VIP states.
 */
package com.renvolia.zehjasgn.ngnazoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renvolia.zehjasgn.ngnazoe.activity.LauncherActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.MainActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.PhotographActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdConfig;
import com.renvolia.zehjasgn.ngnazoe.common.AppConfig;
import com.renvolia.zehjasgn.ngnazoe.manager.UserManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import identification.photo.edit.activty.StartActivity;

/**
 * Start, consent, launcher and the ad gate.
 */
public class LauncherTest extends AppTestBase {

    /**
     * The application shadow tracks started activities and granted permissions for every test
     * here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Filled by launch; a child count above zero means a splash was added.
     */
    private ViewGroup splash;

    /**
     * Takes the next started activity, so each call uses it up.
     */
    private static void assertOpens(Class<?> screen) {
        assertEquals(screen.getName(), nextStartedActivity().getComponent().getClassName());
    }

    private LauncherActivity launch(Intent intent) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        splash = launcher.findViewById(R.id.splash_container);
        return launcher;
    }

    @Test
    public void consentIsAskedOnceAndAgreeingOpensTheLauncher() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Agreeing opens the launcher and finishes the start screen.
        click(ShadowDialog.getLatestDialog(), "同意");
        assertOpens(LauncherActivity.class);
        assertTrue(start.isFinishing());

        Robolectric.buildActivity(StartActivity.class).setup();
        // The second start shows no new dialog, so only the first one has been shown and consent
        // is remembered.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertOpens(LauncherActivity.class);
    }

    @Test
    public void refusingTheConsentCloses() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog(), "不同意");
        assertTrue(start.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appliesTheAdConfigShowsTheSplashThenOpensMain() {
        LauncherActivity launcher = launch(null);
        waitFor(() -> splash.getChildCount() > 0);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The video code id comes from the backend's ad configuration, so this shows the
        // configuration was applied.
        assertEquals("stand-in-video", AdConfig.getVideoCodeId());
        assertOpens(MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theAppsChannelRuleClosesAdsAndSplash() {
        // With a rule under another channel's key the splash still shows; with the "official" key
        // and this version, ads and the splash are turned off.
        backend.setAdConfig("huawei", "2.1.4");
        launch(null);
        waitFor(() -> splash.getChildCount() > 0);
        // Takes the first launch's MainActivity, so the next assertOpens sees only the second
        // launch.
        nextStartedActivity();

        backend.setAdConfig("official", "2.1.4");
        launch(null);
        assertOpens(MainActivity.class);
        assertEquals(0, splash.getChildCount());
        assertTrue(AdConfig.adClosed);
    }

    @Test
    public void theSplashFlagOffKeepsAdsAndTheAnalyticsIdIsTaken() {
        // The analytics id is a static field, so it is saved here and restored at the end.
        String umengId = AppConfig.umengId;
        // An isShowSplashAd value of 1 skips the splash but leaves ads on.
        backend.setAdConfig("isShowSplashAd", 1);
        backend.setAdConfig("umengId", "stand-in-umeng");
        launch(null);
        assertOpens(MainActivity.class);
        assertEquals(0, splash.getChildCount());
        assertFalse(AdConfig.adClosed);
        assertEquals("stand-in-umeng", AppConfig.umengId);
        AppConfig.umengId = umengId;
    }

    @Test
    public void aFailingBackendIsTriedThreeTimesThenMainOpens() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // Port 0 takes any free port. Every request is counted and answered with status 500 and no
        // body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        backend.stop();
        // The base URL is pointed at the failing server, so all launcher requests reach it.
        AppConfig.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        launch(null);
        assertOpens(MainActivity.class);
        failing.stop(0);
        // The launcher makes three requests, then opens main anyway.
        assertEquals(3, tries.get());
    }

    @Test
    public void anInstanceBroughtToTheFrontJustCloses() {
        // An instance brought to the front finishes at once and starts nothing.
        assertTrue(launch(new Intent(app, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Through the launcher to the home tab, whose photo button sits behind the ad gate.
     */
    private View photoButton() {
        // Permissions are granted and the splash is turned off, so the launcher goes straight to
        // main and the button needs no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.setAdConfig("isShowSplashAd", 1);
        launch(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStartedActivity()).setup().get();
        // Fragment 0 is the home tab, which holds the photo button.
        return main.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.qib1);
    }

    @Test
    public void theAdShowsAndTheFeatureFollowsWhenItCloses() {
        click(photoButton());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The gate shows an alert and a video ad before the feature, so nothing has started yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, AdActivity.videoAdCount);
        // Closing the ad with the positive button lets the camera screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpens(PhotographActivity.class);
    }

    @Test
    public void aVipOrClosedAdsGetNoAd() {
        View button = photoButton();
        // A VIP user skips the ad. With VIP off, adClosed also skips it, and then no alert is
        // shown.
        UserManager.getInstance().setVip(true);
        click(button);
        assertOpens(PhotographActivity.class);

        UserManager.getInstance().setVip(false);
        AdConfig.adClosed = true;
        click(button);
        assertOpens(PhotographActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
