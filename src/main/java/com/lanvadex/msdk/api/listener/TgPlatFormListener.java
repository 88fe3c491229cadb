/*
 * Callbacks through which ZsPlatform reports each outcome to the game, passing either an empty
 * Bundle or the uid and token.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * Results reported to the game; code 1 success, 2 failure.
 */
public interface TgPlatFormListener {
    void InitCallback(int code, Bundle msg);

    void LoginCallback(int code, Bundle msg);

    void payCallback(int code, Bundle msg);

    void ExitCallback(int code, Bundle msg);

    void ChangeAccountCallback(int code, Bundle msg);

    void LoginOutCallback(int code, Bundle msg);
}
