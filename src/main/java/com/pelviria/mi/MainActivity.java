/*
 * A demo Activity that drives the ZSwanCore SDK facade. onCreate inflates the layout, calls
 * ZSwanCore.onCreate, wires the buttons to onClick and then calls init with a listener that logs
 * each result. The buttons trigger login, pay, exit, account logout through zhuxiao, and role
 * reports sent with sendInfoAboutGame using fixed test data. Each lifecycle override calls super
 * and then forwards the same event to ZSwanCore. The isexit flag, set from the init callback,
 * controls the exit button, while the back key calls exitGame unconditionally.
 */
package com.pelviria.mi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Starts as false, so the exit button does nothing until an init callback with code 1 delivers
     * isexit in its bundle.
     */
    private boolean isexit = false;//true时退出按钮执行退出游戏
    /**
     * 上下文
     */
    private Context context;

    /**
     * 主界面布局
     */
    View main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the com.iplay.mszcyhqd R class, while most button ids come from
        // the library's R class. Every id must exist in this layout, because findViewById would
        // return null and setOnClickListener would then throw.
        main = LayoutInflater.from(this).inflate(com.iplay.mszcyhqd.R.layout.activity_main, null);
        // context is assigned before the SDK calls, because LoginOutCallback later uses it to
        // start a new login.
        context = this;
        //实例化 服务并初始化服务
        ZSwanCore.getInstance().onCreate(context, savedInstanceState);

        //设置游戏布局文件
        setContentView(main);


        //登陆按钮
        findViewById(OutilTool.getIdByName("loginBtn", "id", getPackageName(), this)).setOnClickListener(this);
        //充值按钮
        findViewById(com.example.administrator.library_mayi_2_1_3_qmzg.R.id.payBtn).setOnClickListener(this);
        //退出游戏
        findViewById(com.example.administrator.library_mayi_2_1_3_qmzg.R.id.logoutBtn).setOnClickListener(this);

        findViewById(com.example.administrator.library_mayi_2_1_3_qmzg.R.id.loginserver).setOnClickListener(this);
        //创建角色
        findViewById(com.example.administrator.library_mayi_2_1_3_qmzg.R.id.logincreate).setOnClickListener(this);
        findViewById(com.example.administrator.library_mayi_2_1_3_qmzg.R.id.loginRoleLevel).setOnClickListener(this);
        findViewById(com.example.administrator.library_mayi_2_1_3_qmzg.R.id.loginRoleInfo).setOnClickListener(this);
        findViewById(com.iplay.mszcyhqd.R.id.zhuxiaoBtn).setOnClickListener(this);
        findViewById(com.example.administrator.library_mayi_2_1_3_qmzg.R.id.logoutaccount).setOnClickListener(this);
        findViewById(com.example.administrator.library_mayi_2_1_3_qmzg.R.id.loginServerBefore).setOnClickListener(this);
        findViewById(com.iplay.mszcyhqd.R.id.enterGameBtn).setOnClickListener(this);

        //系统初始化
        ZSwanCore.getInstance().init(this, "", new TgPlatFormListener() {

            // getBoolean returns false when the bundle has no isexit key, which leaves the exit
            // button disabled.
            @Override
            public void InitCallback(int code, Bundle msg) {
                if (code == 1) {
                    System.out.println("初始化成功");
                    isexit = msg.getBoolean("isexit");
                } else {
                    System.out.println("初始化失败");
                }
            }

            // The Xiaomi adapter sends 2 for any non-zero Xiaomi login code and for a failed or
            // timed-out server check.
            @Override
            public void LoginCallback(int code, Bundle msg) {
                // code 为1登陆成功 2登陆失败
                if (code == 1) {
                    System.out.println("登陆成功");
                    //登陆成功之后呼出 浮点工具 
                    ZSwanCore.getInstance().showFolatcent();
                } else {
                    System.out.println("登陆失败");

                }

            }

            // With the Xiaomi adapter, 1 arrives only for Xiaomi pay code 0. Every other outcome
            // arrives as 2, including an exception while building the purchase.
            @Override
            public void payCallback(int code, Bundle msg) {

                // code 为1购买成功 2购买失败
                if (code == 1) {
                    System.out.println("支付成功");

                } else {
                    System.out.println("支付失败");
                }

            }

            // In the Xiaomi adapter, this is called only from logoutget, with 1, after the exit
            // flow returns 10001.
            @Override
            public void ExitCallback(int code, Bundle msg) {
                // code 为1退出成功 2退出失败
                if (code == 1) {
                    System.out.println("退出成功");

                } else {
                    System.out.println("退出失败");
                }

            }

            // As with a login, a successful switch shows the floating tool again.
            @Override
            public void ChangeAccountCallback(int code, Bundle msg) {
                // code 为1切换成功 2切换失败
                if (code == 1) {
                    ZSwanCore.getInstance().showFolatcent();
                    System.out.println("切换账号成功");

                } else {
                    System.out.println("切换账号失败");
                }

            }

            // A successful logout starts a new login straight away with the stored context, which
            // sends the player back into the login flow.
            @Override
            public void LoginOutCallback(int code, Bundle msg) {
                // code 为1注销成功 2注销失败
                if (code == 1) {
                    System.out.println("注销成功");
                    ZSwanCore.getInstance().login(context);

                } else {
                    System.out.println("注销失败");
                }

            }

            // The LeDou callbacks get no handling in this demo.
            public void LeDouRealnameCallback(int code, int age,
                                              String ts, Object extra) {

            }

            public void LeDouNotify(int type, String msg, Object extra) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The case labels are ids from two different R classes. The switch compiles only while
        // both supply them as constant values.
        switch (view.getId()) {
            case com.example.administrator.library_mayi_2_1_3_qmzg.R.id.loginBtn:
                //登陆
                ZSwanCore.getInstance().login(this);
                break;
            case com.example.administrator.library_mayi_2_1_3_qmzg.R.id.payBtn:
                // gameOrder uses the current time in milliseconds, so taps made at different
                // milliseconds get different order numbers. All values are strings that the
                // platform parses: the Xiaomi adapter turns money "1" into amount 1, or goodsNum
                // "1" into a count of 1.
                HashMap<String, String> infos = new HashMap<>();
                infos.put("gameOrder", System.currentTimeMillis() + "");//游戏内部订单号
                infos.put("server", "1");//游戏服区号
                infos.put("money", "1");//支付金额
                infos.put("goodsId", "1");//商品ID
                infos.put("goodName", "钻石");//商品名字
                infos.put("gooddescribe", "钻石");//商品描述
                infos.put("goodsNum", "1");//商品个数
                infos.put("roleLevel", "1");//角色等级
                infos.put("rolename", "小李");//角色名字
                infos.put("roleid", "1");//角色id
                infos.put("serverName", "1");//服名字
                infos.put("pext", "");//透传参数
                infos.put("vipLevel", "1");//Vip等级
                ZSwanCore.getInstance().pay(this, infos);
                break;
            case com.example.administrator.library_mayi_2_1_3_qmzg.R.id.logoutBtn:


                System.out.println("logoutBtnlogoutBtn");
                // When isexit is false, the tap only prints the log line; the back key is the
                // other way to reach exitGame.
                if (isexit) {//执行退出游戏

                    ZSwanCore.getInstance().exitGame(this);

                }


                break;
            case com.example.administrator.library_mayi_2_1_3_qmzg.R.id.loginRoleLevel:
                ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel", sendinfo());
                break;
            case com.example.administrator.library_mayi_2_1_3_qmzg.R.id.logincreate:
                ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo", sendinfo());
                break;
            case com.example.administrator.library_mayi_2_1_3_qmzg.R.id.loginserver:///进服
                ZSwanCore.getInstance().sendInfoAboutGame("loginServer", sendinfo());
                break;
            // The server-selection report sends only serverId, unlike the other reports, which use
            // the full sendinfo() map.
            case com.example.administrator.library_mayi_2_1_3_qmzg.R.id.loginServerBefore://选服
            {
                HashMap<String, String> infos2 = new HashMap<>();
                infos2.put("serverId", "1");//服id
                ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore", infos2);
            }
            break;

            // zhuxiaoBtn and logoutaccount both call zhuxiao in the same way.
            case com.iplay.mszcyhqd.R.id.zhuxiaoBtn:
                ZSwanCore.getInstance().zhuxiao(this);
                break;

            case com.example.administrator.library_mayi_2_1_3_qmzg.R.id.logoutaccount:
                ZSwanCore.getInstance().zhuxiao(MainActivity.this);
                break;

            case com.iplay.mszcyhqd.R.id.enterGameBtn://进入游戏
                ZSwanCore.getInstance().sendInfoAboutGame("enterGameView", sendinfo());
                break;
            default:
                break;
        }

    }

    /**
     * 生命周期回调转发给SDK
     */
    @Override
    public void onStart() {
        super.onStart();
        // Here and in the overrides below, super runs first and the same event is then passed on
        // to ZSwanCore unchanged.
        ZSwanCore.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ZSwanCore.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZSwanCore.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZSwanCore.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZSwanCore.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZSwanCore.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZSwanCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZSwanCore.getInstance().onConfigurationChanged(newConfig);

    }

    /**
     * Builds a new map on each call, filled with fixed test role data. Every value is a string,
     * including the numbers.
     */
    private HashMap<String, String> sendinfo() {
        HashMap<String, String> infos = new HashMap<>();
        infos.put("serverId", "1");//服id
        infos.put("serverName", "风云再起");//服名
        infos.put("roleid", "3");//角色id
        infos.put("rolename", "啦啦");//角色名
        infos.put("roleLevel", "2");//角色等级
        infos.put("roleCTime", "1477895887");//角色创建时间
        infos.put("roleLevelMTime", "1477895887");//角色等级变化时间
        infos.put("vip", "1");//vip等级
        return infos;
    }

    /**
     * A first back press (repeat count 0) calls exitGame and returns true, so the default back
     * handling does not run. Held-key repeats and other keys fall through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            ZSwanCore.getInstance().exitGame(this);
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

}
