/*
 * Connects the Xiaomi game-center SDK (MiCommplatform) to the ZsPlatform hooks. It turns Xiaomi
 * login, payment and exit results into TgPlatFormListener callbacks, where code 1 means success
 * and 2 means failure. initPaltform stores the listener that the other flows here report through,
 * so it must run before they can report anything. After a successful Xiaomi login, the session id
 * and uid go to requestManager.loginPlatformRequst, and that server reply decides the final login
 * result. Payment reads isFixed from the config properties to choose between a product-code
 * purchase and an amount purchase.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class Xiaomi extends ZsPlatform {

    /**
     * Hands the context, config and init listener to ZsPlatform; this constructor does nothing
     * specific to Xiaomi.
     */
    public Xiaomi(Context ct, InitBeanmayi msdkConfigInfo,
                  TgPlatFormListener initlistener) {
        super(ct, msdkConfigInfo, initlistener);

    }

    /**
     * Stays null until initPaltform assigns it; the login, change-account, pay and exit results in
     * this class are reported through it.
     */
    private TgPlatFormListener tgPlatFormListener;

    @Override
    protected void initPaltform(TgPlatFormListener tgPlatFormListener,
                                boolean isexit) {
        // Records the user's agreement with the Xiaomi SDK on the stored context. Init is then
        // reported as success with code 1 straight away, without waiting for any result from the
        // SDK.
        MiCommplatform.getInstance().onUserAgreed(context);
        this.tgPlatFormListener = tgPlatFormListener;
        Bundle bundle = new Bundle();
        // isexit travels back in the bundle; MainActivity reads it to decide whether its exit
        // button calls exitGame.
        bundle.putBoolean("isexit", isexit);
        this.tgPlatFormListener.InitCallback(1, bundle);
    }

    /**
     * A type of 1 means a first login, and any other value means an account change. type chooses
     * between LoginCallback and ChangeAccountCallback on failure and is passed on to loginToMy on
     * success. The stored context is cast to Activity for miLogin, so it must be one.
     */
    @Override
    protected void loginPaltform(final RequestParams parms,
                                 LoginInfomayi loginInfo, final int type) {
        // upingData25g is cleared before each login attempt; changeAccount1 clears it the same
        // way.
        upingData25g = false;
        MiCommplatform.getInstance().miLogin((Activity) context,
                new OnLoginProcessListener() {
                    public void finishLoginProcess(int code,
                                                   MiAccountInfo accountInfo) {
                        // Only code 0 continues to the server check. Codes -18006, -12, -102 and
                        // every other value end the same way, with failure 2 sent to the callback
                        // chosen by type.
                        switch (code) {
                            case -18006:
                                if (type == 1) {
                                    tgPlatFormListener.LoginCallback(2, new Bundle());
                                } else {
                                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                                }
                                break;
                            case -12:
                                if (type == 1) {
                                    tgPlatFormListener.LoginCallback(2, new Bundle());
                                } else {
                                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                                }
                                break;
                            case -102:
                                if (type == 1) {
                                    tgPlatFormListener.LoginCallback(2, new Bundle());
                                } else {
                                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                                }
                                break;
                            // A new RequestParams and loginInfo() are passed, not the method's own
                            // arguments. If accountInfo is null, no callback is sent to the
                            // listener at all.
                            case 0: // 登录成功
                                if (accountInfo != null) {
                                    loginToMy(new RequestParams(), accountInfo, loginInfo(), type);
                                }

                                break;
                            default:
                                if (type == 1) {
                                    tgPlatFormListener.LoginCallback(2, new Bundle());
                                } else {
                                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                                }
                                break;
                        }
                    }
                });
    }


    /**
     * 返回给sdk服务器认证
     *
     * @param parms     APP相关信息
     * @param accountInfo 小米信息
     * @param loginInfo 登录信息
     * @param logintype 1 =初始化登录  2 = 切换账号登录
     */
    private void loginToMy(final RequestParams parms,
                           final MiAccountInfo accountInfo, final LoginInfomayi loginInfo,
                           final int logintype) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // This runs inside a Runnable posted to the UI thread of the Activity held in
                // context. The Xiaomi session id and uid are added to parms for the server
                // request.
                parms.put("session", accountInfo.getSessionId());
                parms.put("uid", accountInfo.getUid());

                // The outcome of this request, not the Xiaomi code, decides the result. A success
                // body goes to loginGetCallBack with the same logintype, while an error or timeout
                // reports failure 2 to the callback that logintype selects.
                requestManager.loginPlatformRequst(parms, "", "",
                        accountInfo.getNikename(), loginInfo,
                        new RequestCallBack() {
                            @Override
                            public void onRequestSuccess(String response) {
                                // 解析登录响应
                                loginGetCallBack(response, logintype);
                            }

                            @Override
                            public void onRequestError(String err) {
                                if (logintype == 1) {
                                    tgPlatFormListener.LoginCallback(2, new Bundle());
                                } else {
                                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                                }
                            }

                            @Override
                            public void onRequestTimeout(String errmsg) {
                                if (logintype == 1) {
                                    tgPlatFormListener.LoginCallback(2, new Bundle());
                                } else {
                                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                                }
                            }
                        }, init, false);

            }
        });

    }

    /**
     * Reruns the Xiaomi login with type 2, so failures are reported through ChangeAccountCallback.
     * The login flow casts the stored context, not ct, to Activity.
     */
    @Override
    public void changeAccount1(final Context ct) {
        upingData25g = false;
        loginPaltform(new RequestParams(), loginInfo(), 2);
    }

    /**
     * responseJosn must contain the server order number under "order", and cpinfos supplies
     * goodsNum or money. A missing key, a non-numeric number or a failed Activity cast throws
     * inside the try block and is reported as pay failure 2. For example, MainActivity's test data
     * ("goodsNum" "1", "money" "1") gives a count of 1 in fixed mode or an amount of 1 otherwise.
     */
    @Override
    protected void payPaltform(RequestParams parms, Context ct,
                               HashMap<String, String> cpinfos, JSONObject responseJosn) {
        // Only an isFixed value of exactly "1" selects the product-code path; any other value,
        // including a missing key, falls through to the amount path.
        if ("1".equals(OutilTool.readPropertites(context,
                OutilString.CONFIG_FILE).get("isFixed"))) {// 定额支付
            try {
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                String order = responseJosn.getString("order");//后台订单号
                String goodid = responseJosn.getString("goodid");//商品id

                // goodid comes from the server response, not from the goodsId value in cpinfos.
                miBuyInfo.setProductCode(goodid);// 商品代码
                miBuyInfo.setCount(Integer.parseInt(cpinfos
                        .get("goodsNum")));// 购买个数
                miBuyInfo.setCpOrderId(order);// 订单号。

                // 定额支付只传商品代码和个数，不传金额。
                MiCommplatform.getInstance().miUniPay((Activity) context,
                        miBuyInfo, new OnPayProcessListener() {
                            public void finishPayProcess(int code) {
                                // Only code 0 reports success 1. -18006, -18004, -18003 and any
                                // other code all report failure 2.
                                switch (code) {
                                    case 0:
                                        // 购买成功
                                        tgPlatFormListener.payCallback(1,
                                                new Bundle());
                                        break;
                                    case -18006:
                                        tgPlatFormListener.payCallback(2,
                                                new Bundle());
                                        break;
                                    case -18004:
                                        tgPlatFormListener.payCallback(2,
                                                new Bundle());
                                        break;
                                    case -18003:
                                        tgPlatFormListener.payCallback(2,
                                                new Bundle());
                                        break;
                                    default:
                                        // 其他状态,支付失败
                                        tgPlatFormListener.payCallback(2,
                                                new Bundle());
                                        break;
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                tgPlatFormListener.payCallback(2, new Bundle());

            }
        } else {// 不定额支付
            // The order number is sent both as the order id and as the pass-through user info.
            // money is parsed as a whole number, so a value such as "6.00" throws and is reported
            // as failure 2.
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            try {
                String order = responseJosn.getString("order");//后台订单号

                miBuyInfo.setCpOrderId(order);// 订单号。
                miBuyInfo.setCpUserInfo(order);// 透传参数，这里传订单号
                miBuyInfo.setAmount(Integer.parseInt(cpinfos.get("money")));// 总金额

                MiCommplatform.getInstance().miUniPay((Activity) context,
                        miBuyInfo, new OnPayProcessListener() {
                            public void finishPayProcess(int code) {
                                // Maps codes exactly as the fixed-price branch does: 0 gives 1,
                                // and everything else gives 2.
                                switch (code) {
                                    case 0:
                                        // 购买成功
                                        tgPlatFormListener.payCallback(1,
                                                new Bundle());
                                        break;
                                    case -18006:
                                        tgPlatFormListener.payCallback(2,
                                                new Bundle());
                                        break;
                                    case -18004:
                                        tgPlatFormListener.payCallback(2,
                                                new Bundle());
                                        break;
                                    case -18003:
                                        tgPlatFormListener.payCallback(2,
                                                new Bundle());
                                        break;
                                    default:
                                        // 其他状态,支付失败
                                        tgPlatFormListener.payCallback(2,
                                                new Bundle());
                                        break;
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                tgPlatFormListener.payCallback(2, new Bundle());

            }
        }
    }

    /**
     * Uses the ct argument, cast to Activity, for the Xiaomi exit flow. Only result code 10001
     * leads to logoutget; any other code sends no callback.
     */
    @Override
    public void exitGame(final Context ct) {
        MiCommplatform.getInstance().miAppExit((Activity) ct,
                new OnExitListner() {

                    @Override
                    public void onExit(int code) {
                        // 10001 is the only code handled; the shown code does not report a
                        // cancelled or failed exit to the listener.
                        if (code == 10001) {
                            logoutget(tgPlatFormListener);
                        }
                    }
                });
    }


    /**
     * This hook and the other empty overrides below return without doing anything for Xiaomi.
     */
    @Override
    protected void game_more_realname() {

    }

    @Override
    protected void game_more_realname_login(Bundle bundle, int statusCode) {

    }

    /**
     * Sends an offline statistics report and ignores its outcome. It then clears the static
     * LoginInfomayi.zhognshangToken and reports exit success 1 without waiting for the report to
     * finish.
     */
    public void logoutget(TgPlatFormListener tgPlatFormListener) {
        requestManager.statisticsOnline(false, context, init,
                new RequestCallBack() {
                    @Override
                    public void onRequestSuccess(String response) {
                    }

                    @Override
                    public void onRequestError(String err) {

                    }

                    @Override
                    public void onRequestTimeout(String errmsg) {

                    }
                });// 上报下线统计
        // The token is cleared before ExitCallback fires, so code run from that callback finds it
        // empty.
        LoginInfomayi.zhognshangToken = "";
        tgPlatFormListener.ExitCallback(1, new Bundle());

    }

    @Override
    protected void overTimePlatfromDeal() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void openLeDouUserCenter(Context ct) {

    }

    @Override
    public void tgpla_qq_members(HashMap<String, String> cpinfos,
                                 TgQQvipListener listener) {


    }


    @Override
    protected void polling_judge() {

    }


    /**
     * The base class handles the report. Every branch below is empty, so loginServer,
     * createRoleInfo, postRoleLevel and enterGameView get no extra Xiaomi handling.
     */
    @Override
    public void sendInfoAboutGame(String jieKouMingZi,
                                  HashMap<String, String> gameInfo) {

        super.sendInfoAboutGame(jieKouMingZi, gameInfo);
        if ("loginServer".equals(jieKouMingZi)) {

        } else if ("createRoleInfo".equals(jieKouMingZi)) {// create

        } else if ("postRoleLevel".equals(jieKouMingZi)) {// levelup

        } else if ("enterGameView".equals(jieKouMingZi)) {

        }

    }


}
