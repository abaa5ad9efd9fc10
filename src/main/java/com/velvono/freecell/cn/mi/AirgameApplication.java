/*
 * Initializes the game-center SDK (MiCommplatform) once when the application process starts,
 * passing an app id and key. It logs when the SDK reports through its listener that initialization
 * has finished.
 */
package com.velvono.freecell.cn.mi;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class AirgameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        // The result arrives only through the listener. finishInitProcess ignores the login method
        // list and config value it receives, and the splash-end callback does nothing.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> loginMethod, int gameConfig) {
                Log.i("Game", "Init success");
            }

            @Override
            public void onMiSplashEnd() {

            }
        });
    }
}
