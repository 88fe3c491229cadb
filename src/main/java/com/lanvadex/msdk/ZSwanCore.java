/*
 * Singleton facade the game calls. onCreate loads the assets config into an InitBeanmayi, and init
 * builds the Xiaomi ZsPlatform adapter from it and starts platform init. Every later call,
 * including the activity lifecycle hooks, is forwarded to that adapter unchanged. The order
 * onCreate, init, then anything else is required: init reads initBean, and every forwarding method
 * dereferences platform, which is null until init has run.
 */
package com.lanvadex.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.sdk.Xiaomi;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import java.util.HashMap;

/**
 * The game's entry to the SDK: reads the config, creates the platform adapter and hands every
 * call to it.
 */
public class ZSwanCore {
    /**
     * Created eagerly with the class, so getInstance always returns the same object and needs no
     * locking.
     */
    private static final ZSwanCore instance = new ZSwanCore();

    private InitBeanmayi initBean;
    private ZsPlatform platform;

    public static ZSwanCore getInstance() {
        return instance;
    }

    /**
     * A missing or unreadable config file still gives a bean, with serverUrl null and isexit
     * false.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
        initBean = new InitBeanmayi(OutilTool.readPropertites(context, OutilString.CONFIG_FILE));
    }

    /**
     * A second call builds a new adapter. The token in LoginInfomayi is static and carries over,
     * but the uid and the float view belong to the old adapter and do not.
     */
    public void init(Activity activity, String appKey, TgPlatFormListener listener) {
        platform = new Xiaomi(activity, initBean, listener);
        platform.init();
    }

    public void login(Context context) {
        platform.login(context);
    }

    public void pay(Context context, HashMap<String, String> infos) {
        platform.pay(context, infos);
    }

    public void exitGame(Context context) {
        platform.exitGame(context);
    }

    public void sendInfoAboutGame(String jieKouMingZi, HashMap<String, String> gameInfo) {
        platform.sendInfoAboutGame(jieKouMingZi, gameInfo);
    }

    public void zhuxiao(Context context) {
        platform.zhuxiao(context);
    }

    public void showFolatcent() {
        platform.showFolatcent();
    }

    public void onStart() {
        platform.onStart();
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }

    public void onStop() {
        platform.onStop();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        platform.onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform.onConfigurationChanged(newConfig);
    }
}
