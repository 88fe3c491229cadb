/*
 * Shared half of every platform adapter: it talks to the SDK server through RequestManager, keeps
 * the login state and reports outcomes to the game's TgPlatFormListener. Subclasses drive the
 * platform SDK through the abstract hooks. loginGetCallBack turns a server login reply into the
 * stored token and the login or account-change callback. pay first asks the server for an order
 * and only then hands the reply to payPaltform. The static token is the shared state: it is set on
 * login, read by params() and the online/offline reports, and cleared by zhuxiao. Network answers
 * reach the listener on the main thread.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestManager;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the platform adapters: the SDK server's side of login, pay, logout and game reports,
 * and the float tool. The platform's own SDK is reached through the abstract methods.
 */
public abstract class ZsPlatform {
    /**
     * The object given to the constructor; showFolatcent casts it to Activity, so it must be one
     * whenever the float tool is used.
     */
    protected Context context;
    protected InitBeanmayi init;
    /**
     * One manager per adapter. It keeps no per-request state, so all requests can share it.
     */
    protected RequestManager requestManager = new RequestManager();
    protected boolean upingData25g;

    private final TgPlatFormListener listener;
    /**
     * Filled by loginGetCallBack; only the uid lives here, while the token is the static field of
     * LoginInfomayi.
     */
    private final LoginInfomayi loginInfo = new LoginInfomayi();
    /**
     * 浮点工具, null while it is not shown
     */
    private View floatView;

    public ZsPlatform(Context context, InitBeanmayi init, TgPlatFormListener listener) {
        this.context = context;
        this.init = init;
        this.listener = listener;
    }

    /**
     * Of the subclass hooks, this class calls initPaltform, loginPaltform and payPaltform itself,
     * and changeAccount1 from the float button; the other hooks are not called here.
     */
    protected abstract void initPaltform(TgPlatFormListener tgPlatFormListener, boolean isexit);

    protected abstract void loginPaltform(RequestParams parms, LoginInfomayi loginInfo, int type);

    public abstract void changeAccount1(Context ct);

    protected abstract void payPaltform(RequestParams parms, Context ct,
                                        HashMap<String, String> cpinfos, JSONObject responseJosn);

    public abstract void exitGame(Context ct);

    protected abstract void game_more_realname();

    protected abstract void game_more_realname_login(Bundle bundle, int statusCode);

    protected abstract void overTimePlatfromDeal();

    public abstract void openLeDouUserCenter(Context ct);

    public abstract void tgpla_qq_members(HashMap<String, String> cpinfos, TgQQvipListener listener);

    protected abstract void polling_judge();

    public void init() {
        // Hands the config's isexit flag through to the subclass.
        initPaltform(listener, init.isexit);
    }

    public void login(Context ct) {
        // Fresh params and type 1, the same code loginGetCallBack uses to choose LoginCallback
        // over ChangeAccountCallback.
        loginPaltform(new RequestParams(), loginInfo(), 1);
    }

    public LoginInfomayi loginInfo() {
        return loginInfo;
    }

    /**
     * 解析SDK服务器的登录响应
     *
     * @param type 1 =初始化登录  2 = 切换账号登录
     */
    public void loginGetCallBack(String response, int type) {
        // Starts as failure. Only a reply with code 1 and a non-empty token turns it to 1, so
        // unparseable JSON, a missing token or any other code all report 2 with an empty Bundle.
        int code = 2;
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 1 && !json.optString("token").isEmpty()) {
                // Set before the online report below, which reads the token while building its
                // params.
                LoginInfomayi.zhognshangToken = json.getString("token");
                loginInfo.uid = json.optString("uid");
                bundle.putString("uid", loginInfo.uid);
                bundle.putString("token", LoginInfomayi.zhognshangToken);
                // Fire-and-forget with a null callback, so a failed online report does not change
                // the login result.
                requestManager.statisticsOnline(true, context, init, null);// 上报上线统计
                code = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: the reply {"code":1,"token":"t","uid":"7"} with type 2 sets the token to t and
        // calls ChangeAccountCallback(1, {uid 7, token t}). Any type other than 1 goes this way.
        if (type == 1) {
            listener.LoginCallback(code, bundle);
        } else {
            listener.ChangeAccountCallback(code, bundle);
        }
    }

    /**
     * 向SDK服务器下单, then pays through the platform with the server's order
     */
    public void pay(final Context ct, final HashMap<String, String> infos) {
        // Built at call time, so the order carries the token held now; before any login that is
        // the empty string.
        final RequestParams parms = params(infos);
        requestManager.request("order", parms, init, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code 1 hands over to the platform, and on that path the final
                    // payCallback is left to payPaltform; this class sends none.
                    if (json.optInt("code") == 1) {
                        payPaltform(parms, ct, infos, json);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on any other code or on unparseable JSON. Error and timeout below report
                // the same failure, so the game can't tell the three apart.
                listener.payCallback(2, new Bundle());
            }

            @Override
            public void onRequestError(String err) {
                listener.payCallback(2, new Bundle());
            }

            @Override
            public void onRequestTimeout(String errmsg) {
                listener.payCallback(2, new Bundle());
            }
        });
    }

    /**
     * 注销: reports offline without awaiting the answer, then clears the account
     */
    public void zhuxiao(Context ct) {
        // The offline params are built inside this call, so the report still carries the token
        // that the next line clears.
        requestManager.statisticsOnline(false, context, init, null);
        LoginInfomayi.zhognshangToken = "";
        // Removes the float tool, then reports success. Nothing here can fail, so the code is
        // always 1.
        hideFolatcent();
        listener.LoginOutCallback(1, new Bundle());
    }

    /**
     * 游戏数据上报; the answer is not awaited
     */
    public void sendInfoAboutGame(String jieKouMingZi, HashMap<String, String> gameInfo) {
        // The interface name becomes the URL suffix; for example, loginServer posts to serverUrl +
        // loginServer. With a null callback, no answer reaches the game.
        requestManager.request(jieKouMingZi, params(gameInfo), init, null);
    }

    /**
     * 浮点工具: one button over the game that switches account; shown once
     */
    public void showFolatcent() {
        // Keeps a single button however often this is called. hideFolatcent clears the field, so
        // the button can be shown again later.
        if (floatView != null) {
            return;
        }
        Button button = new Button(context);
        button.setText("切换账号");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on the main thread and leaves the account switch entirely to the subclass.
                changeAccount1(context);
            }
        });
        ((Activity) context).addContentView(button, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        // Kept so that hideFolatcent can find its parent and detach it.
        floatView = button;
    }

    private void hideFolatcent() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    /**
     * The game's fields with the token
     */
    private RequestParams params(Map<String, String> infos) {
        // Copies the game's fields in their map's iteration order, then adds the token. A game
        // field named token has its value replaced by the stored token.
        RequestParams parms = new RequestParams();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            parms.put(entry.getKey(), entry.getValue());
        }
        parms.put("token", LoginInfomayi.zhognshangToken);
        return parms;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Removes the float tool and clears floatView, so a later showFolatcent builds a new
        // button.
        hideFolatcent();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
