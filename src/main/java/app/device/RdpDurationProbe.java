/*
 * Tracks how long the session reported by SessionSource has stayed connected, keeping the
 * connection start time between compute calls.
 */
package app.device;

import java.util.concurrent.TimeUnit;

import app.core.SignalKey;

/**
 * Description:
 * Distance in seconds between the last user connection to the RDP session
 */
public class RdpDurationProbe extends BaseProbe {
    private final SessionSource sessionSource;
    private long connectedSince;
    private boolean connected;

    RdpDurationProbe(SessionSource sessionSource) {
        super(SignalKey.RdpConnectionDuration);
        this.sessionSource = sessionSource;
    }

    private Long elapsedSeconds(long startAt) {
        long elapsedMs = System.currentTimeMillis() - startAt;
        return TimeUnit.MILLISECONDS.toSeconds(elapsedMs);
    }

    @Override
    protected Integer compute() {
        Integer result;

        String source = sessionSource.compute();

        // The first connected poll records the start time and returns 0, and later connected polls
        // return whole seconds since then, so 90.7 s gives 90. Any other source value resets the
        // state and returns 0.
        if (source.equals(SessionSource.getConnectedValue())) {
            if (connected) {
                result = elapsedSeconds(connectedSince).intValue();
            } else {
                connected = true;
                connectedSince = System.currentTimeMillis();
                result = 0;
            }
        } else {
            connected = false;
            connectedSince = 0;
            result = 0;
        }

        return result;
    }
}
