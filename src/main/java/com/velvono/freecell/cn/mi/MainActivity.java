/*
 * Hosts the game in a WebView. onCreate sets the layout, hides the system bars, then either
 * attaches the bridge at once if a WebView is available or, after 100 ms, has WebViewLoader load
 * one and report back through onLoaded. onLoaded builds the GameBridge, exposes it to page scripts
 * as _airGameNative and starts the freecell game. Pause, resume and activity results reach the
 * bridge only once it exists, and back presses go through the SDK's exit flow.
 */
package com.velvono.freecell.cn.mi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import game.web.bridge.GameBridge;
import game.web.view.support.loader.WebViewLoader;

public class MainActivity extends AppCompatActivity implements WebViewLoader.LoadCallback {

    /**
     * Stays null until onLoaded runs, so every method that forwards to it checks for null first.
     */
    public GameBridge gameBridge = null;

	@Override
	public void onLoaded(boolean success) {
        WebView webView = findViewById(R.id.web_view);
        // The bridge is created, stored and registered in one expression, so scripts can reach it
        // as window._airGameNative once the page loads.
        webView.addJavascriptInterface(gameBridge = new GameBridge(
                this, webView,
                findViewById(R.id.layout),
                "http://app.mi.com/details?id=",
                "YOUR_MI_APP_ID"), "_airGameNative");
        gameBridge.start("freecell", new String[]{"freecell", "solitaire", "spider"});
    }
	
    public final void hideSystemUi() {
        // Any exception from the window calls is caught and dropped, so hiding the bars cannot
        // abort onCreate or onResume.
        try {
            Window win = getWindow();
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            win.setNavigationBarColor(Color.BLACK);
        } catch (Exception e) {
        }
    }

    public final void setupWebView() {
        if (WebViewLoader.isWebViewAvailable(this)) {
            // onLoaded never reads its flag, so passing false still attaches the bridge.
            onLoaded(false);
        } else {
            // WebView not ready yet: load it after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This activity is passed as the LoadCallback, so the loader reports
                    // completion by calling onLoaded.
                    new WebViewLoader(MainActivity.this, true, MainActivity.this).load(
                            findViewById(R.id.web_view));
                }
            }, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (gameBridge != null) {
            gameBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the process exits only when onExit reports
        // code 10001, and any other code leaves the game running.
        MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {

            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    System.exit(0);
                }
            }
        });
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideSystemUi();
        setupWebView();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one, not the
        // launching intent.
        setIntent(intent);
    }

	@Override
	public void onPause() {
		super.onPause();
        if (gameBridge != null) {
            gameBridge.onPause();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
        if (gameBridge != null) {
            gameBridge.onResume();
        }
        // Reapplied on every resume so the bars are hidden again when the user comes back to the
        // activity.
        hideSystemUi();
	}
}
