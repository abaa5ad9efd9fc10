/*
 * Launches MainActivity under Robolectric with the WebView system feature switched on or off.
 * Through the shadow WebView it then checks which page was loaded, which object the page can call,
 * and whether pause, resume and activity results reach it. A shadow of WebSettings lets one test
 * make the user agent check throw, which drives the loader's retry and failure paths.
 */
package com.velvono.freecell.cn.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.webkit.WebSettings;
import android.webkit.WebView;

import game.web.view.support.loader.WebViewLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;

/**
 * The game page and its bridge, through MainActivity as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private static final String PAGE = "file:///android_asset/freecell/index.html";

    /**
     * The feature flag must be set before setup, which runs the activity from onCreate through
     * onResume.
     */
    private ActivityController<MainActivity> launch(boolean webViewAvailable) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_WEBVIEW, webViewAvailable);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static ShadowWebView webViewOf(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    @Test
    public void startsTheFreecellPage() throws Exception {
        MainActivity activity = launch(true).get();
        assertEquals(PAGE, webViewOf(activity).getLastLoadedUrl());
        // The bridge must be registered as this same object under the name the page scripts use.
        assertSame(activity.gameBridge, webViewOf(activity).getJavascriptInterface("_airGameNative"));
        assertTrue(Arrays.asList(activity.getAssets().list("freecell")).contains("index.html"));
    }

    @Test
    public void loadsTheWebViewLateThenStarts() {
        MainActivity activity = launch(false).get();
        // With the feature off nothing is loaded at launch; the page appears only after the main
        // looper advances 100 ms, the loader's retry delay.
        assertNull(webViewOf(activity).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PAGE, webViewOf(activity).getLastLoadedUrl());
    }

    /**
     * A WebView provider that throws while missing is set, as Android's does without a WebView.
     */
    @Implements(WebSettings.class)
    public static class ShadowMissingWebView {
        /**
         * Static so the test can switch it between launches and looper idles; while it is true,
         * every user agent check throws.
         */
        static boolean missing;

        @Implementation
        protected static String getDefaultUserAgent(Context context) {
            if (missing) {
                throw new AndroidRuntimeException("No WebView installed");
            }
            return "";
        }
    }

    @Test
    @Config(shadows = ShadowMissingWebView.class)
    public void loaderRetriesWhileTheWebViewIsMissingAndOtherwiseFails() {
        ShadowMissingWebView.missing = true;
        MainActivity activity = launch(false).get();
        // 300 ms covers three retries, and all of them fail, so no page is loaded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(webViewOf(activity).getLastLoadedUrl());

        ShadowMissingWebView.missing = false;
        // With the flag cleared, the next retry 100 ms later succeeds and the page loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PAGE, webViewOf(activity).getLastLoadedUrl());

        ShadowMissingWebView.missing = true;
        // Starts as true, so the assert below proves the callback ran with false. Without retry
        // the failure is reported before load returns, so no looper idle is needed, and the null
        // WebView is never used.
        final boolean[] loaded = {true};
        new WebViewLoader(activity, false, new WebViewLoader.LoadCallback() {
            @Override
            public void onLoaded(boolean success) {
                loaded[0] = success;
            }
        }).load(null);
        assertFalse(loaded[0]);
    }

    @Test
    public void pageGetsTheGamesAndOpensTheStore() {
        MainActivity activity = launch(true).get();
        // The order of the list is kept in the joined string.
        assertEquals("freecell,solitaire,spider", activity.gameBridge.getGames());

        activity.gameBridge.openMarket();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://app.mi.com/details?id=YOUR_MI_APP_ID"), started.getData());
    }

    @Test
    public void pauseResumeAndResultsReachTheWebView() {
        ActivityController<MainActivity> controller = launch(true);
        MainActivity activity = controller.get();
        // setup has already resumed the activity, so onResume has reached the WebView before pause
        // is tested.
        assertTrue(webViewOf(activity).wasOnResumeCalled());
        controller.pause();
        assertTrue(webViewOf(activity).wasOnPauseCalled());

        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // RESULT_OK is -1, so the script carries the codes 7 and -1.
        assertTrue(webViewOf(activity).getLastEvaluatedJavascript().contains("onActivityResult(7, -1)"));
    }

    @Test
    public void pauseResumeAndResultsSkipTheMissingBridge() {
        ActivityController<MainActivity> controller = launch(false);
        MainActivity activity = controller.get();
        // Without a looper idle the loader has not started the bridge, so pause, resume and
        // results must pass a null gameBridge without throwing or touching the WebView.
        controller.pause().resume();
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertNull(activity.gameBridge);
        assertFalse(webViewOf(activity).wasOnPauseCalled());
        assertNull(webViewOf(activity).getLastEvaluatedJavascript());
    }
}
