/*
 * Account state: a static token shared by every request, and a per-adapter uid.
 */
package com.lanvadex.msdk.api;

/**
 * The logged-in account.
 */
public class LoginInfomayi {
    /**
     * SDK服务器的token, empty when nobody is logged in
     */
    public static String zhognshangToken = "";

    public String uid;
}
