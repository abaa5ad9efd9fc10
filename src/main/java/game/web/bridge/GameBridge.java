/*
 * Hosts a game page in a WebView and answers its scripts. start stores the game list and loads the
 * page from the app's assets, and the page then calls getGames for that list and openMarket to
 * open the store. The lifecycle methods pass pause, resume and activity results on to the WebView,
 * so the owning activity must call each of them.
 */
package game.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The native side of the game page. Page scripts reach the members marked @JavascriptInterface.
 */
public class GameBridge {
    private final Activity activity;
    private final WebView webView;
    private final String marketUrl;
    private final String appId;
    private String[] games;

    public GameBridge(Activity activity, WebView webView, FrameLayout layout, String marketUrl,
            String appId) {
        this.activity = activity;
        this.webView = webView;
        this.marketUrl = marketUrl;
        this.appId = appId;
    }

    /**
     * Loads the page of game from the app's assets; the page reads games through getGames.
     */
    public void start(String game, String[] games) {
        // games stays null until this line runs, so getGames works only after start.
        this.games = games;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are switched on before loading, so the page has them from its
        // first load; game freecell loads freecell/index.html under the asset root.
        webView.loadUrl("file:///android_asset/" + game + "/index.html");
    }

    @JavascriptInterface
    public String getGames() {
        // For games {"freecell", "solitaire", "spider"} this gives "freecell,solitaire,spider".
        return TextUtils.join(",", games);
    }

    /**
     * Opens the app's page in the store.
     */
    @JavascriptInterface
    public void openMarket() {
        // Nothing is put between marketUrl and appId, so marketUrl must end where the id belongs.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl + appId)));
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page gets the two codes where it defines onActivityResult.
        webView.evaluateJavascript("if (window.onActivityResult) onActivityResult("
                + requestCode + ", " + resultCode + ");", null);
    }
}
