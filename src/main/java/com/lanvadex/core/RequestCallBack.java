/*
 * Three outcomes of a request; for each request with a callback, RequestManager calls one of them.
 */
package com.lanvadex.core;

/**
 * Answer of one request to the SDK server, delivered on the main thread.
 */
public interface RequestCallBack {
    void onRequestSuccess(String response);

    void onRequestError(String err);

    void onRequestTimeout(String errmsg);
}
