/*
 * Supplies one shared INTERNAL_ERROR close reason and classes a close reason as a failure when its
 * code is unknown or CLOSED_ABNORMALLY.
 */
package app.client;

import io.ktor.websocket.CloseReason;

public abstract class ClientFailures {
    private static final CloseReason clientFailure = new CloseReason(CloseReason.Codes.INTERNAL_ERROR, "Client failure");

    public static final CloseReason getClientFailure() {
        return clientFailure;
    }

    public static final boolean isFailure(CloseReason closeReason) {
        return isClosedAbnormallyOrUnknown(closeReason);
    }

    private static final boolean isClosedAbnormallyOrUnknown(CloseReason closeReason) {
        // an unrecognised code counts as a failure as well
        CloseReason.Codes type = CloseReason.Codes.Companion.byCode(closeReason.getCode());
        // So isFailure(getClientFailure()) is false, because INTERNAL_ERROR is a known code other
        // than CLOSED_ABNORMALLY.
        return type == null || type == CloseReason.Codes.CLOSED_ABNORMALLY;
    }
}
