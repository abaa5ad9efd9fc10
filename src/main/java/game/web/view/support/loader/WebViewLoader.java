/*
 * Checks whether the WebView provider can load by asking it for the default user agent, and
 * reports the outcome through the callback. When that check fails, load either reports false at
 * once or, with retry set, tries again every 100 ms. The retries are posted to a Handler on the
 * calling thread's Looper, so load must run on a thread that has one.
 */
package game.web.view.support.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Loads the system WebView where it wasn't available yet, then calls back.
 */
public class WebViewLoader {

    public interface LoadCallback {
        void onLoaded(boolean success);
    }

    private final Activity activity;
    private final boolean retry;
    private final LoadCallback callback;

    public WebViewLoader(Activity activity, boolean retry, LoadCallback callback) {
        this.activity = activity;
        this.retry = retry;
        this.callback = callback;
    }

    public static boolean isWebViewAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }

    public void load(final WebView webView) {
        try {
            // Asking for the default user agent makes the WebView's provider load.
            WebSettings.getDefaultUserAgent(activity);
        } catch (Exception e) {
            // With retry set, a failure never reaches the callback; the check repeats until it
            // succeeds.
            if (retry) {
                // Not loaded yet: try again after the same short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(webView);
                    }
                }, 100);
            } else {
                callback.onLoaded(false);
            }
            return;
        }
        callback.onLoaded(true);
    }
}
