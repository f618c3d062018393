package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import delivery.model.Interval
import events.EventWrapper
import imageloader.ImageLoader
import org.koin.java.KoinJavaComponent
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.toViewState
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import java.util.WeakHashMap

/*
 * What the A/B courier block (ABTestDeliveryDataView) and the A/B order form read from and call on
 * DeliveryViewModel: its delivery state as a view state, and the address, interval and map openings as events.
 */

/** A request to open the delivery map at [address]. */
data class MapRequest(val address: String, val deliveryRestriction: DeliveryRestriction?)

private val addressPickerEvents = WeakHashMap<DeliveryViewModel, MutableLiveData<EventWrapper<SavedAddress>>>()
private val mapEvents = WeakHashMap<DeliveryViewModel, MutableLiveData<EventWrapper<MapRequest>>>()
private val sources = WeakHashMap<DeliveryViewModel, MutableLiveData<String>>()

val DeliveryViewModel.viewStateLive: LiveData<DeliveryViewState>
    get() = viewState.map { it.toViewState() }

val DeliveryViewModel.imageLoader: ImageLoader
    get() = KoinJavaComponent.get(ImageLoader::class.java)

/** The sources line of the block: the model holds none, so it stays empty. */
val DeliveryViewModel.pickupSourceLive: LiveData<String> get() = sources.getOrPut(this) { MutableLiveData("") }
val DeliveryViewModel.courierSourceLive: LiveData<String> get() = sources.getOrPut(this) { MutableLiveData("") }
val DeliveryViewModel.sortTypeEventLive: LiveData<String> get() = sources.getOrPut(this) { MutableLiveData("") }
val DeliveryViewModel.timeSourceLive: LiveData<String> get() = sources.getOrPut(this) { MutableLiveData("") }
val DeliveryViewModel.hasMultipleOffers: LiveData<Boolean> get() = MutableLiveData(false)

/** The courier type is chosen: the state is recomputed and reported. */
fun DeliveryViewModel.selectDelivery() = updateDeliveryState(notify = true)

/** Opens the saved-address picker with the chosen address, or the map when there is none. */
fun DeliveryViewModel.openAddressSelector() {
    val address = selectedAddress
    if (address != null) {
        addressPickerEvents.getOrPut(this) { MutableLiveData() }.value = EventWrapper(address)
    } else {
        mapEvents.getOrPut(this) { MutableLiveData() }.value = EventWrapper(MapRequest("", null))
    }
}

/** Posts the chosen address with its interval for the interval screen (addressError). */
fun DeliveryViewModel.openIntervalSelector() = proceedToPayment()

fun DeliveryViewModel.onContactlessToggled(isChecked: Boolean) = setContactlessPreference(isChecked)

fun DeliveryViewModel.onSecondaryInfoClick(info: SecondaryInfo?) = Unit

fun DeliveryViewModel.openMapEvent(): LiveData<EventWrapper<MapRequest>> = mapEvents.getOrPut(this) { MutableLiveData() }
fun DeliveryViewModel.openIntervalsEvent(): LiveData<EventWrapper<Pair<String, String>>> = addressError
fun DeliveryViewModel.openAddressPickerEvent(): LiveData<EventWrapper<SavedAddress>> = addressPickerEvents.getOrPut(this) { MutableLiveData() }
fun DeliveryViewModel.contactlessDisabledEvent(): LiveData<EventWrapper<Unit>> = warning
fun DeliveryViewModel.selectAddress(id: Int) = selectAddressById(id)
fun DeliveryViewModel.onDeliveryOpening() = updateDeliveryState()
fun DeliveryViewModel.applyDeliveryResult(isSuccessful: Boolean, address: SavedAddress?, interval: Interval?, sum: Double) =
    handleAddressUpdate(isSuccessful, address, interval, sum)

/** The delivery state as the A/B block shows it. */
fun DeliveryState.toViewState(): DeliveryViewState {
    val address = when (val info = addressInfo) {
        DeliveryAddress.DeliveryAddressHidden -> AddressState.Hidden
        is DeliveryAddress.DeliveryAddressDisabled -> AddressState.Disabled(info.address)
        is DeliveryAddress.DeliveryAddressFilled -> AddressState.Enabled(info.address)
    }
    val interval = when (val slot = deliveryTime) {
        DeliverySlot.HiddenSlot -> IntervalState.Hidden
        DeliverySlot.NotChosenSlot, DeliverySlot.DefaultSlot -> IntervalState.NotFilled
        else -> slot.interval?.let { IntervalState.Filled(it.describe()) } ?: IntervalState.NotFilled
    }
    return DeliveryViewState(
        isEnabled = isEnabled(),
        isActive = disabledReason == null,
        isInnerLayoutVisible = isVisible(),
        isHidden = !isChecked(),
        informer = null,
        hasPriceInfo = !isFreeDeliveryAvailable(),
        city = "",
        secondaryInfo = null,
        hasSberprimeLogo = false,
        sberprimeLogoUrl = null,
        address = address,
        interval = interval,
        contactless = contactless.toViewState(),
    )
}
