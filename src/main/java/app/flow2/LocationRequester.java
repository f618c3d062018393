package app.flow2;

import app.version.LocationType;
import kotlin.coroutines.Continuation;

public interface LocationRequester {

    // Default-argument bridge: bit 0 of mask substitutes LocationType.HOUSE
    static Object requestSingleLocationDefault(LocationRequester requester, LocationType locationType, Continuation completion, int mask, Object superCall) {
        // A non-null superCall means the default was requested through a super call, which this
        // bridge refuses by throwing.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestSingleLocation");
        }
        // Bit 0 of mask set means the caller omitted locationType, so HOUSE is used; any other
        // mask passes the argument through.
        return requester.requestSingleLocation((mask & 1) != 0 ? LocationType.HOUSE : locationType, completion);
    }

    boolean isBusy();

    boolean isReady();

    void clear();

    /**
     * достаем текущую позицию
     */
    Object requestSingleLocation(LocationType locationType, Continuation completion);
}
