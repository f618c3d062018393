/*
 * Backs a bottom sheet that lists the user's saved addresses for one region. It exposes a hidden,
 * loading or list state plus one-shot selection events whose meaning depends on the CheckoutEvent
 * mode. Construction settles the region and starts a load. Selecting or sharing picks an entry by
 * index from the last loaded list. In REGION_CHANGED mode, selecting moves the sheet to a loading
 * state and refreshes the session and region. The list comes back after a RegionChanged bus event,
 * once subscribeToEvents has been called, or directly if the region request fails.
 */
package ru.sylalio.lanmenix.addresses.bottomview

import app.user.model.SavedAddress
import addresses.state.AddressListItemState
import addresses.state.ListAddressesState
import app.checkout.events.CheckoutEvent
import app.flow2.SessionView
import app.config.RemoteConfig
import app.pickuppoints.cache.FastDeliveryRepo
import events.EventWrapper
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.ui.FlowUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.mvi.ScopedDelegate
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.model.common.Success
import app.pelsara.UserRepository
import app.region.Region

class AddressesBottomViewModel(
    private val mode: CheckoutEvent, regionId : Int, selectedAddressId: Int, private val repoUser: UserRepository,
    private val repoCommon: SessionView, private val json : Json,
    private val repoFastDelivery: FastDeliveryRepo, private val repoRegions: RegionRepository,
    private val repoFirebase: RemoteConfig, private val eventBusSubscription: EventBusSubscription
) : ScopedDelegate {
    /**
     * Raw addresses from the last load. Their order matches the mapped list items, so an index
     * from the UI points at the same address here.
     */
    private val addresses = MutableStateFlow<List<SavedAddress>>(emptyList())
    private val _state = MutableStateFlow<ChangeRegionState>(ChangeRegionState.ChangeRegionHidden)
    val state: StateFlow<ChangeRegionState> = _state.asStateFlow()
    private val _eventFlow = FlowUtils.createBuffer<EventWrapper<AddressSelection>>()
    val effect = _eventFlow.asSharedFlow()

    var regionId: Int = regionId
        private set
    private var selectedAddressId: Int = selectedAddressId

    init {
        // A non-positive id is replaced by the current region's id, or -1 when there is none.
        if (this.regionId <= 0) {
            this.regionId = repoRegions.getCurrentRegion()?.id ?: -1
        }
        // Passing true keeps the first load from emitting AddressDeselect.
        loadAddresses(true)
    }

    /**
     * Reloads the current region while showing the loading state, then reports whether the region change succeeded
     */
    private fun refreshAddressesForRegion() {
        // Runs only while the list is shown, so a second call during loading is ignored. When
        // called from selectAddress, the captured state already carries the new selection.
        val shown = _state.value as? ChangeRegionState.ShowList ?: return
        scope.launch {
            // Show loading
            _state.emit(ChangeRegionState.ChangeRegionLoading(shown.listState))
            repoCommon.refreshData()

            val regionInfo = repoRegions.selectRegion(regionId)
            if (regionInfo !is Success<*>) {
                // Error - restore the list and report the failure
                _state.emit(shown)
                scope.launch { _eventFlow.emit(EventWrapper(AddressSelection.AddressClearAll)) }
                return@launch
            }
            // Update Firebase
            repoFirebase.fetchReserveConfig((regionInfo.value as Region).id, repoCommon.retryCount, true, repoCommon.token)
            // The state stays ChangeRegionLoading after this. onEvent restores the list only when
            // a RegionChanged event arrives.
            scope.launch { _eventFlow.emit(EventWrapper(AddressSelection.AddressNone)) }
        }
    }

    /**
     * Returns the address to preselect, if it has both an address and coordinates
     */
    private suspend fun resolveAddress(): SavedAddress? {
        return when(mode) {
            CheckoutEvent.CHANGE_ADDRESS, CheckoutEvent.REGION_CHANGED -> {
                repoFastDelivery.getAddress()?.takeIf { it.hasAddressFields() && it.hasCoordinates() }
            }
            CheckoutEvent.CHECKOUT -> {
                // A non-positive id means nothing is preselected in checkout mode.
                if (selectedAddressId > 0) {
                    // Look the address up among the user's saved addresses
                    val found = repoUser.getAllAddresses().firstOrNull { it.id == selectedAddressId }
                    found?.takeIf { it.hasAddressFields() && it.hasCoordinates() }
                } else {
                    null
                }
            }
        }
    }

    fun loadAddresses(initial: Boolean = false) {
        scope.launch {
            // The sheet is hidden for the whole load, including the network call.
            _state.emit(ChangeRegionState.ChangeRegionHidden)

            // If the address request fails, cached addresses with a matching regionId are used
            // instead.
            val list = repoUser.getAddresses(regionId).getOrElse { repoUser.getCachedAddresses().filter { it.regionId == regionId } }
            val selected = resolveAddress()

            val fastDelivery = repoFastDelivery.isEnabled()

            // A reload that finds no valid preselection tells the parent to drop its current
            // choice.
            if (!initial && selected == null) {
                _eventFlow.emit(EventWrapper(AddressSelection.AddressDeselect))
            }

            // For example, if the selected id is 7, only item 7 is marked. The fast-delivery badge
            // needs both the feature flag and the address's own flag.
            val mappedList = list.map { address ->
                AddressListItemState(
                    id = address.id,
                    addressCity = address.addressCity,
                    addressStreet = address.addressStreet,
                    addressHouse = address.addressHouse,
                    apartment = address.apartment,
                    floor = address.floor,
                    entrance = address.entrance,
                    isSelected = selected != null && address.id == selected.id,
                    showFastDelivery = fastDelivery && address.fastDelivery,
                )
            }

            // Set before ShowList is emitted, so index lookups never point into an older list than
            // the one displayed.
            addresses.value = list
            _state.emit(ChangeRegionState.ShowList(ListAddressesState(mappedList, selected)))
        }
    }

    private fun emitSelectedAddress(address: SavedAddress) {
        scope.launch {
            _eventFlow.emit(EventWrapper(AddressSelection.AddressChosen(address)))
        }
    }

    private fun saveAddressAndNotify(address: SavedAddress) {
        // The address is stored at once, and the AddressChosen event follows 500 ms later.
        repoFastDelivery.setAddress(address)
        scope.launch {
            delay(500)
            _eventFlow.emit(EventWrapper(AddressSelection.AddressChosen(address)))
        }
    }

    /**
     * Helper to update address selection in the current state
     */
    private fun ChangeRegionState.withSelection(address: SavedAddress): ChangeRegionState? {
        // For any state other than ShowList this returns null, and the caller keeps the state
        // unchanged.
        if (this !is ChangeRegionState.ShowList) return null
        return ChangeRegionState.ShowList(
            listState = listState.copy(
                addresses = listState.addresses.map {
                    // Marks the item whose id matches and clears every other flag.
                    it.copy(isSelected = it.id == address.id)
                },
                selectedAddress = address
            )
        )
    }

    fun onStart() {
        when (mode) {
            CheckoutEvent.CHANGE_ADDRESS -> scope.launch { _eventFlow.emit(EventWrapper(AddressSelection.AddressReset)) }
            CheckoutEvent.REGION_CHANGED -> refreshAddressesForRegion()
            // Checkout opens the map with an empty payload, since no address is chosen yet.
            CheckoutEvent.CHECKOUT -> scope.launch { _eventFlow.emit(EventWrapper(AddressSelection.ShowMapFromParent(""))) }
        }
    }

    fun selectAddress(index: Int) {
        // An index outside the loaded list is ignored.
        val address = addresses.value.getOrNull(index) ?: return

        // Update selection atomically
        _state.update { currentState ->
            currentState.withSelection(address) ?: currentState
        }

        when (mode) {
            CheckoutEvent.CHANGE_ADDRESS -> saveAddressAndNotify(address)
            CheckoutEvent.REGION_CHANGED -> {
                // The address is saved before the refresh so the loading state carries the new
                // selection.
                repoFastDelivery.setAddress(address)
                refreshAddressesForRegion()
            }
            CheckoutEvent.CHECKOUT -> emitSelectedAddress(address)
        }
    }

    fun shareSelectedAddress(index: Int) {
        val address = addresses.value.getOrNull(index) ?: return
        // The address is serialized before the launch. The mode decides whether the JSON opens the
        // edit screen or the map.
        val raw = json.encodeToString(address)
        scope.launch {
            _eventFlow.emit(
                EventWrapper(
                    when(mode) {
                        CheckoutEvent.CHANGE_ADDRESS, CheckoutEvent.REGION_CHANGED -> AddressSelection.ShowEditAddress(raw)
                        CheckoutEvent.CHECKOUT -> AddressSelection.ShowMapFromParent(raw)
                    }
                )
            )
        }
    }

    /**
     * Subscribes to the event bus and reloads the list if it is already shown
     */
    fun subscribeToEvents() {
        eventBusSubscription.subscribe { event: EventBusResult -> this.onEvent(event)}
        // Reloads only when the list is already visible. A hidden or loading sheet is not reloaded
        // here.
        if (_state.value is ChangeRegionState.ShowList) {
            loadAddresses()
        }
    }

    /**
     * Once the region has changed, shows the list again and reports the selected address
     */
    private fun onEvent(event: EventBusResult) {
        // Any other event, or a RegionChanged event that arrives while not loading, is ignored.
        if (event is EventBusResult.RegionChanged &&
            _state.value is ChangeRegionState.ChangeRegionLoading) {

            val loadingState = _state.value as ChangeRegionState.ChangeRegionLoading
            val listState = loadingState.listState

            val selectedAddress = listState.selectedAddress
            // With no selected address the parent gets AddressReset instead.
            val selection = selectedAddress?.let { AddressSelection.AddressChosen(it) } ?: AddressSelection.AddressReset

            scope.launch {
                _state.emit(ChangeRegionState.ShowList(listState))
                _eventFlow.emit(EventWrapper(selection))
            }
        }
    }

    fun unsubscribeFromEvents() {
        // Stops delivery of bus events, so a later region change no longer restores the list.
        eventBusSubscription.unsubscribe()
    }

    companion object
}
