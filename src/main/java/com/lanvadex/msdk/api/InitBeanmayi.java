/*
 * Holds the two config values the SDK uses: the base URL that request names are appended to, and
 * the exit flag passed to platform init.
 */
package com.lanvadex.msdk.api;

import java.util.Properties;

/**
 * The SDK's settings from the config file.
 */
public class InitBeanmayi {
    /**
     * SDK服务器地址
     */
    public String serverUrl;
    /**
     * true时游戏的退出按钮执行退出游戏
     */
    public boolean isexit;

    public InitBeanmayi(Properties config) {
        serverUrl = config.getProperty("serverUrl");
        // An absent or non-true value parses as false.
        isexit = Boolean.parseBoolean(config.getProperty("isexit"));
    }
}
