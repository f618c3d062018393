/*
 * Contract for loading pickup dates and delivery intervals with suspend-style calls that take a
 * Continuation and return an Object, each result wrapped in ResultData. setAmount passes an amount
 * to the source, and the static $default helper fills in an omitted refresh argument.
 */
package app.pickuppoints.cache;

import java.util.List;

import ru.sylalio.lanmenix.core.data.model.SavedAddress;
import kotlin.coroutines.Continuation;

import delivery.model.DeliveryIntervals;
import delivery.model.PickupInfo;
import ru.sylalio.lanmenix.core.data.model.common.ResultData;
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi;

public interface DeliveryIntervalSource {
    Object getPickupDates(boolean refresh, Continuation<? super ResultData<List<PickupInfo>>> continuation);

    Object getPickupDatesByIds(List<IntervalCartItemApi> list, Continuation<? super ResultData<List<PickupInfo>>> continuation);

    Object getPickupDatesForDate(SavedAddress savedAddress, Continuation<? super ResultData<DeliveryIntervals>> continuation);

    Object loadPickupDatesForPoint(SavedAddress savedAddress, Continuation<? super ResultData<DeliveryIntervals>> continuation);

    void setAmount(Double amount);

    static Object getPickupDates$default(DeliveryIntervalSource deliveryIntervalSource, boolean refresh, Continuation continuation, int mask, Object superCall) {
        // A non-null superCall always throws, so this helper only serves direct calls.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPickupDates");
        }
        // Bit 0 of mask marks refresh as omitted, and it then becomes false; for example, mask 1
        // ends in getPickupDates(false, continuation).
        if ((mask & 1) != 0) {
            refresh = false;
        }
        return deliveryIntervalSource.getPickupDates(refresh, continuation);
    }
}
