package app.location2

import app.address.event.UserAddressMapAction
import app.address.event.UserAddressWelcomeBottomSheetBehavior
import app.map.MapLocationViewModel
import app.resources2.StringRes
import app.ui.getAppContext
import app.version.InformerMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

class LocationViewModel : MapLocationViewModel() {

    override suspend fun addressSettingsSender(shouldRefresh: Boolean) {
        // Each emitter waits 300 ms before sending its value.
        delay(300L)
        addressChannel.emit(true)
        val addressText = getAddressText(savedAddress)
        dispatch(
            UserAddressMapAction.SearchAddressEvent(
                SearchAddressSettings(
                    location.latitude,
                    location.longitude,
                    null,
                    currentRegion?.name,
                    (if (shouldRefresh) addressText else null) ?: ""
                )
            )
        )
    }

    override suspend fun cartCountHandler(cartCount: Int) {
        // Runs the delayed emission on the main dispatcher.
        withContext(Dispatchers.Main) {
            delayedCountEmitter(cartCount)
        }
    }

    override suspend fun delayedCountEmitter(cartCount: Int) {
        delay(300L)

        cityChannel.emit(
            UserAddressWelcomeBottomSheetBehavior(
                isShown = true,
                updateCartCount = if (cartCount > 0) cartCount else null
            )
        )
    }

    override suspend fun delayedFlagEmitter() {
        delay(300L)

        startChannel.emit(true)
    }

    override suspend fun delayedTrueEmitter() {
        delay(300L)

        syncChannel.emit(true)
    }

    protected override suspend fun historyCheckJob() {
        val isSame = cartSameAfterSync.isSameAfterSync(cartIds = suggestions)
        if (!isSame) {
            messages.setPopupMessage(
                message = InformerMessage(
                    getAppContext().getString(StringRes.cart_changed_after_sync),
                    expirePeriod = Long.MAX_VALUE,
                )
            )
        }
        // The indicator is hidden and settings are persisted whether or not the cart changed, so
        // both flags are stored as complete after every check.
        showLoadingIndicator(false)
        persistSettings(
            isSyncProvided = true,
            isHistoryScanComplete = true
        )
    }

    /**
     * Collects loading flags: a true value hides the welcome sheet and emits false on the address
     * and sync channels; a false value does nothing.
     */
    private inner class LoadingFlowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                cityChannel.emit(UserAddressWelcomeBottomSheetBehavior(isShown = false))
                addressChannel.emit(false)
                syncChannel.emit(false)
            }
        }
    }

    private inner class ProgressFlowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                cityChannel.emit(UserAddressWelcomeBottomSheetBehavior(isShown = false))
                syncChannel.emit(false)
            }
        }
    }

    /**
     * Collects empty-result flags: true hides the address and welcome UI and shows the address
     * popup, but only when a current region is known; false hides the popup.
     */
    private inner class EmptyResultFlowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                addressChannel.emit(false)
                cityChannel.emit(UserAddressWelcomeBottomSheetBehavior(false))

                val region = currentRegion
                if (region != null) {
                    val userAddress = savedAddress
                    dispatch(
                        UserAddressMapAction.ShowUserAddressPopup(
                            userAddress = userAddress,
                            region = region
                        )
                    )
                }
            } else {
                dispatch(UserAddressMapAction.HideUserAddressPopup)
            }
        }
    }

    private inner class StateUpdateFlowCollector : FlowCollector<UserAddressWelcomeBottomSheetBehavior> {
        override suspend fun emit(value: UserAddressWelcomeBottomSheetBehavior) {
            updateState {
                copy(behavior = value)
            }

            // A shown sheet emits false on the address and sync channels; the state is updated
            // first in every case.
            if (value.isShown) {
                addressChannel.emit(false)
                syncChannel.emit(false)
            }
        }
    }
}
