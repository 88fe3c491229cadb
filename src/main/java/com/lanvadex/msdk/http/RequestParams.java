/*
 * Collects form fields in insertion order and renders them as the url-encoded body that
 * RequestManager posts.
 */
package com.lanvadex.msdk.http;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A repeated key keeps its first position but takes the new value.
        params.put(key, value);
    }

    /**
     * The fields as an url-encoded form body.
     */
    @Override
    public String toString() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Uri.encode escapes & and = inside keys and values, so fields a=1 and b=x y give
            // a=1&b=x%20y.
            body.append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(entry.getValue()));
        }
        return body.toString();
    }
}
