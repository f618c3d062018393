package app.ui;

import java.util.Date;

/**
 * Throttle for click events.
 */
public final class ClickThrottle {

    /**
     * Shared by all callers. Starting at 0 means the first call is never throttled.
     */
    private static long lastAcquireTime;

    public static final ClickThrottle INSTANCE = new ClickThrottle();

    public static final int LIMIT = 8;

    private ClickThrottle() {
    }

    /**
     * Returns true if the last accepted call was less than 800 ms ago; otherwise
     * records the current time and returns false.
     */
    public boolean isThrottled() {
        // Throttled calls leave the timestamp alone. If a call is accepted at 1000 ms, calls at
        // 1500 and 1790 return true and a call at 1800 is accepted.
        boolean throttled = new Date().getTime() - lastAcquireTime < 800L;
        if (!throttled) {
            lastAcquireTime = new Date().getTime();
        }
        return throttled;
    }
}
