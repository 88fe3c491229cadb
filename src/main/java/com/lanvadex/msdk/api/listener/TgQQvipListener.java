package com.lanvadex.msdk.api.listener;

/**
 * Listener for QQ member requests; no platform here calls into it.
 */
public interface TgQQvipListener {
}
