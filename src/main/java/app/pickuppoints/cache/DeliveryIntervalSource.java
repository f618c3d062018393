package app.pickuppoints.cache;

import java.util.List;

import ru.sylalio.lanmenix.core.data.model.SavedAddress;
import kotlin.coroutines.Continuation;

public interface DeliveryIntervalSource {
    Object getPickupDates(boolean refresh, Continuation continuation);

    Object getPickupDatesByIds(List list, Continuation continuation);

    Object getPickupDatesForDate(SavedAddress savedAddress, Continuation continuation);

    Object loadPickupDatesForPoint(SavedAddress savedAddress, Continuation continuation);

    void setAmount(Double amount);

    /**
     * Bit 1 of mask marks refresh as omitted, so it defaults to false.
     */
    static Object getPickupDates$default(DeliveryIntervalSource deliveryIntervalSource, boolean refresh, Continuation continuation, int mask, Object superCall) {
        // A non-null superCall always throws, because default arguments cannot be resolved for
        // super calls.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPickupDates");
        }
        if ((mask & 1) != 0) {
            refresh = false;
        }
        return deliveryIntervalSource.getPickupDates(refresh, continuation);
    }
}
