package app.client;

import io.ktor.websocket.CloseReason;

public abstract class ClientFailures {
    /**
     * One shared instance, so every caller gets the same close reason object.
     */
    private static final CloseReason clientFailure = new CloseReason(CloseReason.Codes.INTERNAL_ERROR, "Client failure");

    public static final CloseReason getClientFailure() {
        return clientFailure;
    }

    /**
     * An abnormal close is a failure, and a normal close code is not.
     */
    public static final boolean isFailure(CloseReason failure) {
        return isClosedAbnormallyOrUnknown(failure);
    }

    private static final boolean isClosedAbnormallyOrUnknown(CloseReason failure) {
        CloseReason.Codes type;
        // an unrecognised code counts as a failure as well
        type = CloseReason.Codes.Companion.byCode(failure.getCode());
        return type == null || type == CloseReason.Codes.CLOSED_ABNORMALLY;
    }
}
