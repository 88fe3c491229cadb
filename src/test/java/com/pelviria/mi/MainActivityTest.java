/*
 * Robolectric tests that run MainActivity against the MiCommplatform stub and a live SdkServer,
 * tapping views and asserting on what the activity prints and what the server received. setUp
 * resets the stub's static answers and the static token. It then tees System.out into a buffer
 * that count() searches and starts the server before the activity is built, so requests made
 * during creation find it. tap() waits until a given text is printed once more than before.
 * tearDown stops the server and restores System.out.
 */
package com.pelviria.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.server.SdkServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    private SdkServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a test, so each test starts from the same answers: login code 0
        // for uid 10001, payment -18004, exit 10001, no purchase and no token.
        MiCommplatform.loginCode = 0;
        MiCommplatform.uid = "10001";
        MiCommplatform.payCode = -18004;
        MiCommplatform.exitCode = 10001;
        MiCommplatform.lastBuyInfo = null;
        LoginInfomayi.zhognshangToken = "";
        stdout = System.out;
        // Both write overloads copy to the real stdout and to the buffer, so output stays visible
        // while count() can read it.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                printed.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                stdout.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true, "UTF-8"));
        server = new SdkServer();
        // setup() drives the activity through create, start and resume, so the SDK has been
        // initialised before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setOut(stdout);
    }

    private int count(String text) {
        // The text is used as a regex. With limit -1, trailing empty pieces are kept, so the
        // number of pieces minus one is the number of occurrences: abXab split on ab gives 3
        // pieces, so a count of 2.
        return printed.toString(StandardCharsets.UTF_8).split(text, -1).length - 1;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 400 looper steps of 25 ms, roughly 10 s, and then fails the test.
        assertTrue(Start.runUntil(done, 400));
    }

    private void tap(String name, String text) throws InterruptedException {
        // Counting before the tap makes the wait look for a new occurrence, so earlier prints of
        // the same text don't satisfy it.
        int before = count(text);
        Start.tap(activity, name);
        await(() -> count(text) > before);
    }

    @Test
    public void initSucceeds() {
        assertEquals(1, count("初始化成功"));
    }

    @Test
    public void loginKeepsTokenReportsOnlineAndShowsFloat() throws Exception {
        tap("loginBtn", "登陆成功");
        await(() -> server.received.containsKey("online"));
        assertEquals(LoginInfomayi.zhognshangToken, server.received.get("online").get("token"));
        // 36 characters is the length of the UUID text that the server issues as the token.
        assertEquals(36, LoginInfomayi.zhognshangToken.length());
        assertEquals(1, Start.floats(activity).size());
    }

    @Test
    public void floatSwitchesAccount() throws Exception {
        tap("loginBtn", "登陆成功");
        tap("float", "切换账号成功");
        // Switching account leaves exactly one float view, not a second one.
        assertEquals(1, Start.floats(activity).size());
        MiCommplatform.uid = "";
        tap("float", "切换账号失败");
    }

    @Test
    public void bothLogoutButtonsLogOutThenLogInAgain() throws Exception {
        tap("loginBtn", "登陆成功");
        tap("logoutaccount", "注销成功");
        // Each logout is expected to be followed by a fresh login, counted here as the second and
        // then the third success.
        await(() -> count("登陆成功") == 2);
        tap("zhuxiaoBtn", "注销成功");
        await(() -> count("登陆成功") == 3);
        assertTrue(server.received.containsKey("offline"));
        // After the logins that follow the logouts, exactly one float is shown again.
        assertEquals(1, Start.floats(activity).size());
    }

    @Test
    public void failedLoginsReportFailure() throws Exception {
        // Every one of these non-zero stub login codes must print one more failure.
        for (int code : new int[]{-18006, -12, -102, -1}) {
            MiCommplatform.loginCode = code;
            tap("loginBtn", "登陆失败");
        }
        MiCommplatform.loginCode = 0;
        // With a null uid the stub answers without an account. The test only settles and then
        // checks that neither a success nor a new failure was printed.
        MiCommplatform.uid = null;
        Start.tap(activity, "loginBtn");
        Start.settle();
        assertEquals(4, count("登陆失败"));
        assertEquals(0, count("登陆成功"));
        MiCommplatform.uid = "";
        tap("loginBtn", "登陆失败");
        MiCommplatform.uid = "10001";
        // With the server stopped the connection fails; login must still print failure and leave
        // the token empty.
        server.stop();
        tap("loginBtn", "登陆失败");
        assertEquals("", LoginInfomayi.zhognshangToken);
    }

    @Test
    public void payGoesThroughTheServerOrder() throws Exception {
        tap("loginBtn", "登陆成功");
        // Payment code -18004 prints failure, yet the server's first order, ZS1, still reached the
        // stub as cpOrderId.
        tap("payBtn", "支付失败");
        assertEquals("ZS1", MiCommplatform.lastBuyInfo.cpOrderId);
        MiCommplatform.payCode = 0;
        tap("payBtn", "支付成功");
        // Order ids come from a counter in each SdkServer, which starts afresh per test, so the
        // second order is ZS2.
        assertEquals("ZS2", MiCommplatform.lastBuyInfo.cpOrderId);
        assertEquals(1, MiCommplatform.lastBuyInfo.amount);
    }

    @Test
    public void payFailsBeforeLoginAndOnAMoneyThatIsNoInteger() throws Exception {
        MiCommplatform.payCode = 0;
        // Before login the token is empty and the server refuses the order, so the stub's pay is
        // never reached.
        tap("payBtn", "支付失败");
        assertNull(MiCommplatform.lastBuyInfo);
        tap("loginBtn", "登陆成功");
        HashMap<String, String> infos = new HashMap<>();
        // A money of 1.5 must end in the second failure print and no success.
        infos.put("money", "1.5");
        ZSwanCore.getInstance().pay(activity, infos);
        await(() -> count("支付失败") == 2);
        assertEquals(0, count("支付成功"));
    }

    @Test
    public void exitButtonAndBackKeyExit() throws Exception {
        tap("loginBtn", "登陆成功");
        // Kept to check that the offline report carried the token even though exit cleared it.
        String token = LoginInfomayi.zhognshangToken;
        tap("logoutBtn", "退出成功");
        assertEquals("", LoginInfomayi.zhognshangToken);
        await(() -> server.received.containsKey("offline"));
        assertEquals(token, server.received.get("offline").get("token"));
        tap("back", "退出成功");
        // With exit code 10002 the back key must print no new exit success, leaving the count at
        // 2.
        MiCommplatform.exitCode = 10002;
        Start.tap(activity, "back");
        Start.settle();
        assertEquals(2, count("退出成功"));
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        tap("loginBtn", "登陆成功");
        Start.tap(activity, "loginserver");
        await(() -> server.received.containsKey("loginServer"));
        // Form fields arrive decoded, Chinese text included.
        assertEquals("风云再起", server.received.get("loginServer").get("serverName"));
        assertEquals(LoginInfomayi.zhognshangToken, server.received.get("loginServer").get("token"));
    }

    @Test
    public void destroyRemovesTheFloat() throws Exception {
        tap("loginBtn", "登陆成功");
        // Taking the activity to destroyed must leave no float view behind.
        controller.pause().stop().destroy();
        assertTrue(Start.floats(activity).isEmpty());
    }
}
