/* Stand-in for the Xiaomi game-center SDK (see MiCommplatform). */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String sessionId;
    private final String uid;
    private final String nikename;

    public MiAccountInfo(String sessionId, String uid, String nikename) {
        this.sessionId = sessionId;
        this.uid = uid;
        this.nikename = nikename;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getNikename() {
        return nikename;
    }
}
