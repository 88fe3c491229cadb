/*
 * Sends each SDK-server request as a form-encoded POST to init.serverUrl plus the request name,
 * each on a new thread of its own. The result goes through the main-thread Handler as exactly one
 * of success, error or timeout. The login and online/offline methods are thin wrappers that fill
 * RequestParams and call request. A null callback makes a request fire-and-forget: it is still
 * sent, but its outcome is dropped.
 */
package com.lanvadex.msdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts requests to the SDK server (InitBeanmayi.serverUrl + the request's name) off the main
 * thread, and answers each on the main thread.
 */
public class RequestManager {
    /**
     * In milliseconds, so 10 s for both connect and read. Running past either raises
     * SocketTimeoutException, which is mapped to onRequestTimeout.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever worker finished.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 登录认证: the platform's account fields go with the game's own.
     */
    public void loginPlatformRequst(RequestParams parms, String account, String password,
                                    String nickname, LoginInfomayi loginInfo,
                                    RequestCallBack callBack, InitBeanmayi init, boolean autoLogin) {
        // Writes into the caller's params object in place; a key that is already there gets the
        // new value.
        parms.put("account", account);
        parms.put("password", password);
        parms.put("nickname", nickname);
        // Sent as the text true or false.
        parms.put("autoLogin", String.valueOf(autoLogin));
        request("login", parms, init, callBack);
    }

    /**
     * 上报上线/下线统计
     */
    public void statisticsOnline(boolean online, Context context, InitBeanmayi init,
                                 RequestCallBack callBack) {
        RequestParams parms = new RequestParams();
        // The token is read now, on the calling thread, not when the worker thread runs.
        parms.put("token", LoginInfomayi.zhognshangToken);
        parms.put("package", context.getPackageName());
        request(online ? "online" : "offline", parms, init, callBack);
    }

    /**
     * Posts parms to the request called name; callBack may be null when the answer is not awaited.
     */
    public void request(final String name, final RequestParams parms, final InitBeanmayi init,
                        final RequestCallBack callBack) {
        // No pool and no ordering: every call starts a thread, so two calls may reach the server
        // in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name is appended with no separator, so the base must end in the path's
                    // slash; a base ending /api/ and the name order give /api/order. A null
                    // serverUrl makes the text start with null, which is no valid URL, and the
                    // request ends in onRequestError.
                    HttpURLConnection connection = (HttpURLConnection) new URL(init.serverUrl + name).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        // Opening the output stream with doOutput set makes HttpURLConnection send
                        // a POST.
                        out.write(parms.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Any status but 200, even another 2xx, counts as an error with a message such
                    // as HTTP 500, and the body is not read.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        answer(callBack, 1, "HTTP " + connection.getResponseCode());
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // read returns -1 at the end of the stream; the loop also stops on 0.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // Decoded as UTF-8 only once the whole body is in, so a multi-byte character
                    // split across reads stays intact.
                    answer(callBack, 0, body.toString("UTF-8"));
                } catch (SocketTimeoutException e) {
                    // This catch must stay ahead of the general one, since SocketTimeoutException
                    // is an Exception; otherwise timeouts would arrive as errors.
                    answer(callBack, 2, e.toString());
                } catch (Exception e) {
                    // Covers unreachable hosts, bad URLs and other I/O failures, with the
                    // exception's text as the message.
                    answer(callBack, 1, e.toString());
                }
            }
        }).start();
    }

    /**
     * kind 0 success, 1 error, 2 timeout
     */
    private void answer(final RequestCallBack callBack, final int kind, final String message) {
        // The request has already run by the time this is reached; without a callback, only its
        // result is dropped.
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (kind == 0) {
                    callBack.onRequestSuccess(message);
                } else if (kind == 1) {
                    callBack.onRequestError(message);
                } else {
                    callBack.onRequestTimeout(message);
                }
            }
        });
    }
}
