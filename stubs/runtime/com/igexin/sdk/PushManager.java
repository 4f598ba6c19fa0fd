package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push service SDK, which no registry serves: it only keeps the on/off state.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean on = false;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub initialize only sets the flag, whereas the real push SDK also starts its push
     * service.
     */
    public void initialize(Context context) {
        on = true;
    }

    public void turnOnPush(Context context) {
        on = true;
    }

    public void turnOffPush(Context context) {
        on = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return on;
    }
}
