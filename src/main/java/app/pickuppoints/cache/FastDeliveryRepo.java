package app.pickuppoints.cache;

import java.util.Map;

import ru.sylalio.lanmenix.core.data.model.SavedAddress;
import kotlin.coroutines.Continuation;
import delivery.model.FastDeliveryState;
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryRequestApi;

public interface FastDeliveryRepo extends repository.FastDeliveryRepository, rr.FastDeliveryRepository {
    void clear();

    String getCity();

    FastDeliveryState getDeliveryType();

    SavedAddress getAddress();

    /**
     * The fast-delivery query parameters (zone_id while fast delivery is on) that catalogue requests add.
     */
    Map<String, String> getTimeSlots();

    Object loadFastDelivery(Continuation continuation);

    boolean isAvailable();

    boolean isEnabled();

    /**
     * Available, enabled and selected are separate flags; this interface does not tie them
     * together.
     */
    boolean isSelected();

    Object requestFastDelivery(FastDeliveryRequestApi fastDeliveryRequestApi, Continuation continuation);

    void setAddress(SavedAddress address);

    // The address map (repository.FastDeliveryRepository) and the region sheet (rr.FastDeliveryRepository) use these names.
    @Override
    default void updateAddress(SavedAddress address) {
        setAddress(address);
    }

    @Override
    default SavedAddress getSavedAddress() {
        return getAddress();
    }

    @Override
    default Object clearCache(Continuation continuation) {
        clear();
        return kotlin.Unit.INSTANCE;
    }
}
