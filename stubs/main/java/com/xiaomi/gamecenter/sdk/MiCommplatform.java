/*
 * Stand-in for the Xiaomi game-center SDK, a sign-in and billing service that can't be had here.
 * It shows no UI and answers at once: login with code 0 and a new account, payment unpaid, the
 * exit dialog confirmed (10001). Tests may set each answer.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    public static int loginCode = 0;
    /**
     * The account's uid; null: login answers without an account
     */
    public static String uid = "10001";
    /**
     * -18004: the player did not pay
     */
    public static int payCode = -18004;
    public static int exitCode = 10001;
    /**
     * The last purchase asked for
     */
    public static MiBuyInfo lastBuyInfo;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Context context) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, uid == null ? null
                : new MiAccountInfo(UUID.randomUUID().toString(), uid, "mi" + uid));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
