package app.flow2;

import app.version.LocationType;
import kotlin.coroutines.Continuation;

/** The device's location (LocationChecker); the city list and the address map read it as rr.LocationManager and repository.LocationManager. */
public interface LocationRequester extends rr.LocationManager, repository.LocationManager {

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

    // isReady is the permission check, isBusy whether location is switched on (LocationChecker).
    @Override
    default boolean hasPermission() {
        return isReady();
    }

    @Override
    default boolean isEnabled() {
        return isBusy();
    }

    @Override
    default Object getLocation(ru.sylalio.lanmenix.core.data.model.location.LocationAccuracy accuracy, Continuation completion) {
        return LocationRequestersKt.requestLocation(this, accuracy, completion);
    }

    @Override
    default Object getCurrentLocation(Continuation completion) {
        return LocationRequestersKt.requestLocation(this, ru.sylalio.lanmenix.core.data.model.location.LocationAccuracy.HOUSE, completion);
    }
}
