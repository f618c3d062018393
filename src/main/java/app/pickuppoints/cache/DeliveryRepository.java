/*
 * Contract for pickup and delivery data: pickup points and their details, pickup dates, delivery
 * intervals, the selected point, city and address, and the payment types last chosen. Loading
 * methods take a Continuation and return an Object, with results wrapped in Result or ResultData,
 * while the plain setters and getters hold selection state. The static $default helpers fill in an
 * omitted forceReload before delegating.
 */
package app.pickuppoints.cache;

import java.util.List;

import kotlin.coroutines.Continuation;
import app.listeners.BaseListener;
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi;
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupPointsRequestApi;

import delivery.model.DeliveryIntervals;
import delivery.model.PickupInfo;
import delivery.model.PickupPoint;
import kotlin.Result;
import ru.sylalio.lanmenix.core.data.model.common.ResultData;

public interface DeliveryRepository extends BaseListener, PickupPointsReload {
    static Object getPickupPointsByIds$default(DeliveryRepository deliveryRepository, List list, boolean forceReload, Continuation continuation, int mask, Object superCall) {
        // Any non-null superCall throws UnsupportedOperationException instead of delegating.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPickupPointsByIds-0E7RQCE");
        }
        // forceReload is the second parameter, so bit value 2 of mask marks it omitted; mask 2
        // calls getPickupPointsByIds(list, false, continuation).
        if ((mask & 2) != 0) {
            forceReload = false;
        }
        return deliveryRepository.getPickupPointsByIds(list, forceReload, continuation);
    }

    static Object getPickupDatesByIds$default(DeliveryRepository deliveryRepository, PickupPointsRequestApi pickupPointsRequestApi, List list, boolean forceReload, Continuation continuation, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPickupDatesByIds");
        }
        // Here forceReload is the third parameter, hence bit value 4; mask 4 turns it into false
        // before delegating.
        if ((mask & 4) != 0) {
            forceReload = false;
        }
        return deliveryRepository.getPickupDatesByIds(pickupPointsRequestApi, list, forceReload, continuation);
    }

    void clearDates();

    void clearSelection();

    Object loadPickupPoints(PickupPointsRequestApi pickupPointsRequestApi, boolean forceReload, Continuation<? super ResultData<List<PickupInfo>>> continuation);

    Object getPickupPointDetails(int pickupPointId, Continuation<? super PickupPoint> continuation);

    Object getPickupDatesByIds(PickupPointsRequestApi pickupPointsRequestApi, List<Integer> list, boolean forceReload, Continuation<? super ResultData<List<PickupInfo>>> continuation);

    Object getDeliveryIntervals(Continuation<? super Result<Boolean>> continuation);

    void refresh();

    void reset();

    void selectPickupPoint(int pickupPointId);

    String getSelectedCity();

    Object getPickupPoints(Continuation<? super Result<List<PickupPoint>>> continuation);

    Object getPickupPointsByIds(List<Integer> list, boolean forceReload, Continuation<? super Result<List<PickupPoint>>> continuation);

    void setCity(String city);

    /**
     * This read of the selected point suspends through a Continuation, while getSelectedPointId
     * returns an int right away.
     */
    Object getSelectedPickupPoint(Continuation<? super Integer> continuation);

    Object getIntervals(IntervalRequestApi intervalRequestApi, Continuation<? super ResultData<DeliveryIntervals>> continuation);

    Object reloadPickupPoints(boolean forceReload, Continuation<? super ResultData<List<PickupPoint>>> continuation);

    int getSelectedPointId();

    Object getIntervalsByDate(IntervalRequestApi intervalRequestApi, Continuation<? super ResultData<DeliveryIntervals>> continuation);

    void setAddress(String address);

    String getAddress();

    void setSelectedPointId(int pointId);

    /** Remembers the payment type (its id) last chosen with pickup, and with courier delivery. */
    void savePickupPaymentType(int paymentTypeId);

    void saveDeliveryPaymentType(int paymentTypeId);
}
