/*
 * Backs an address-picker bottom sheet: it loads the user's addresses for a region into one state
 * flow and sends selection results to the parent as wrapped one-off events. The state moves from
 * AddressListHidden to ShowList, and during a region reload it passes through ChangeRegionLoading.
 * The fixed mode decides what submit and each row click do. Edit clicks mark a row and then choose
 * it, reload the region, or pass it to checkout. A region reload finishes only after a
 * RegionChanged event, and those events are received only between onStart and onStop.
 */
package ru.sylalio.lanmenix.addresses.bottomview

import address.bottomview.AddressListAdapter
import addresses.state.AddressListElement
import addresses.state.AddressesListState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.events.CheckoutEvent
import app.flow2.SessionView
import app.config.RemoteConfig
import events.EventWrapper
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.pickuppoints.cache.FastDeliveryRepo
import app.ui.FlowUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.model.common.Success
import app.pelsara.UserRepository
import app.user.model.SavedAddress
import app.region.Region

class AddressesBottomSheetViewModel(
    private val mode: CheckoutEvent,
    regionId: Int,
    private var selectedAddressId: Int,
    private val repoUser: UserRepository,
    private val repoCommon: SessionView,
    private val json: Json,
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoRegions: RegionRepository,
    private val repoFirebase: RemoteConfig,
    private val eventBusSubscription: EventBusSubscription,
) : ViewModel(),
    AddressListAdapter.OnAddressClickListener,
    LifecycleObserver {

    /**
     * Readable from outside but set only here. It is replaced in init when the passed id is not
     * positive.
     */
    var regionId: Int = regionId
        private set

    /**
     * The single UI state holder. It starts hidden, so nothing is listed until the first load
     * emits ShowList.
     */
    private val addresses =
        MutableStateFlow<AddressListState>(AddressListState.AddressListHidden)
    val state: StateFlow<AddressListState> = addresses.asStateFlow()

    /**
     * One-off selection and navigation events, kept apart from the list state. Every producer goes
     * through emitEvent.
     */
    private val mutableEvents = FlowUtils.createBuffer<EventWrapper<AddressSelection>>()
    val events: SharedFlow<EventWrapper<AddressSelection>> = mutableEvents.asSharedFlow()

    init {
        // A passed id of 0 becomes the current region's id. If there is no current region, it
        // becomes -1, and the first fetch then runs with -1.
        if (this.regionId <= 0) {
            this.regionId = repoRegions.getCurrentRegion()?.id ?: -1
        }
        // initialLoad true keeps the first load from sending AddressDeselect when nothing is
        // selected yet.
        loadAddresses(initialLoad = true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Region events that arrive outside start/stop are missed. handleRegionEvent acts only
        // while a reload is in progress.
        eventBusSubscription.subscribe(
            onNext = { event -> handleRegionEvent(event) },
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBusSubscription.unsubscribe()
    }

    // ── Адреса ───────────────────────────────────────────────────────────────

    fun loadAddresses(initialLoad: Boolean = false) {
        // The list is hidden first, so stale rows are not shown while the fetch runs.
        viewModelScope.launch {
            emitAddressListHidden()
            // If the fetch fails, the locally saved addresses with the same regionId are used
            // instead.
            val addressesList = repoUser.fetchAddresses(regionId).fold(
                onSuccess = { result -> result },
                onFailure = {
                    repoUser.getSavedAddresses().filter { address -> address.regionId == regionId }
                },
            )
            // The selection is resolved on its own, so it may match no fetched row. In that case
            // no row is marked, but it is still carried as selectedAddress.
            val selected = findSelectedAddress()
            val isFastDeliveryEnabled = repoFastDelivery.isEnabled()
            // Only on a later load does a missing selection tell the parent to drop its current
            // choice.
            if (!initialLoad && selected == null) {
                emitEvent(AddressSelection.AddressDeselect)
            }
            // The fast-delivery badge shows only when both the feature flag and the address's
            // fastDelivery are true. Rows are marked selected by matching id.
            val listItems = addressesList.map { address ->
                AddressListElement(
                    address = address,
                    isSelected = selected != null && address.id == selected.id,
                    showFastDelivery = isFastDeliveryEnabled && address.fastDelivery,
                )
            }
            emitAddressListShown(AddressesListState(listItems, selected))
        }
    }

    fun onSubmit() {
        when (mode) {
            CheckoutEvent.CHANGE_ADDRESS -> {
                viewModelScope.launch { emitEvent(AddressSelection.AddressReset) }
            }

            // Does nothing unless the list is currently shown, because reloadAddressesForRegion
            // returns early.
            CheckoutEvent.REGION_CHANGED -> reloadAddressesForRegion()
            CheckoutEvent.CHECKOUT -> {
                viewModelScope.launch { emitEvent(AddressSelection.ShowMapFromParent(address = "")) }
            }
        }
    }

    /**
     * A position out of range, or a state without a list, makes this a no-op through the null
     * chain.
     */
    override fun onDeleteClick(position: Int) {
        val selectedAddress = addresses.value.listState
            ?.addresses
            ?.getOrNull(position)
            ?.address ?: return
        // Both branches send the same JSON of the address, encoded with the serializer from json's
        // module; only the event type depends on the mode.
        val event = when (mode) {
            CheckoutEvent.CHANGE_ADDRESS,
            CheckoutEvent.REGION_CHANGED,
            -> AddressSelection.ShowEditAddress(
                json.encodeToString(json.serializersModule.serializer(), selectedAddress),
            )

            CheckoutEvent.CHECKOUT -> AddressSelection.ShowMapFromParent(
                json.encodeToString(json.serializersModule.serializer(), selectedAddress),
            )
        }
        viewModelScope.launch { emitEvent(event) }
    }

    override fun onEditClick(position: Int) {
        val selectedAddress = addresses.value.listState
            ?.addresses
            ?.getOrNull(position)
            ?.address ?: return
        // The row is marked at once. If the state is not ShowList, markSelected gives null and the
        // state is kept as it is.
        addresses.update { current -> markSelected(current, selectedAddress) ?: current }

        when (mode) {
            CheckoutEvent.CHANGE_ADDRESS -> selectAddressWithDelay(selectedAddress)
            CheckoutEvent.REGION_CHANGED -> {
                repoFastDelivery.setAddress(selectedAddress)
                reloadAddressesForRegion()
            }
            CheckoutEvent.CHECKOUT -> onAddressSelectedForCheckout(selectedAddress)
        }
    }

    /**
     * The fast-delivery address is stored right away. AddressChosen follows 500 ms later, after
     * the row has already been marked.
     */
    private fun selectAddressWithDelay(address: SavedAddress) {
        repoFastDelivery.setAddress(address)
        viewModelScope.launch {
            delay(500)
            emitAddressChosen(address)
        }
    }

    private fun reloadAddressesForRegion() {
        // Runs only from ShowList. When the list is hidden or already loading, it returns, so a
        // second reload cannot start while one is in progress.
        val currentState = addresses.value as? AddressListState.ShowList ?: return
        viewModelScope.launch {
            // ChangeRegionLoading carries the current list so that handleRegionEvent can show it
            // again.
            emitAddressListLoading(currentState.listState)
            repoCommon.refreshData()
            val newRegion = repoRegions.selectRegion(regionId)
            // On success the state stays ChangeRegionLoading until a RegionChanged event arrives.
            // On failure the earlier ShowList is emitted again directly.
            if (newRegion is Success<*>) {
                // Casts the success value to Region to get its id for the remote config fetch.
                repoFirebase.fetchReserveConfig((newRegion.value as Region).id, repoCommon.retryCount, true, repoCommon.token)
                viewModelScope.launch { emitEvent(AddressSelection.AddressNone) }
            } else {
                addresses.emit(currentState)
                viewModelScope.launch { emitEvent(AddressSelection.AddressClearAll) }
            }
        }
    }

    private fun onAddressSelectedForCheckout(selectedAddress: SavedAddress) {
        viewModelScope.launch { emitAddressChosen(selectedAddress) }
    }

    // ── Регион ───────────────────────────────────────────────────────────────

    private fun handleRegionEvent(event: EventBusResult) {
        // Any other event, or any state other than ChangeRegionLoading, is ignored.
        if (event is EventBusResult.RegionChanged && addresses.value is AddressListState.ChangeRegionLoading) {
            val listState = (addresses.value as AddressListState.ChangeRegionLoading).listState
            // A kept selection is sent as AddressChosen, and no selection is sent as AddressReset.
            val selectionEvent = listState.selectedAddress
                ?.let { address -> AddressSelection.AddressChosen(address) }
                ?: AddressSelection.AddressReset
            viewModelScope.launch {
                addresses.emit(AddressListState.ShowList(listState))
                emitEvent(selectionEvent)
            }
        }
    }

    // ── Вспомогательные методы ────────────────────────────────────────────────

    /**
     * Находит выбранный адрес с учётом режима открытия экрана:
     * - [CheckoutEvent.CHANGE_ADDRESS] / [CheckoutEvent.REGION_CHANGED]:
     * берёт выбранный адрес из репозитория быстрой доставки.
     * - [CheckoutEvent.CHECKOUT]: ищет сохранённый адрес по [selectedAddressId].
     * Адрес возвращается, только если у него есть адрес и координаты.
     */
    private suspend fun findSelectedAddress(): SavedAddress? = when (mode) {
        CheckoutEvent.CHANGE_ADDRESS,
        CheckoutEvent.REGION_CHANGED,
        -> repoFastDelivery.getAddress()?.takeIf { it.hasAddressFields() && it.hasCoordinates() }
        CheckoutEvent.CHECKOUT
        -> {
            // In checkout mode, a non-positive id means there is no preselected address, so the
            // repository is not queried.
            if (selectedAddressId <= 0) {
                null
            } else {
                repoUser.loadSavedAddresses()
                    .firstOrNull { it.id == selectedAddressId }
                    ?.takeIf { it.hasAddressFields() && it.hasCoordinates() }
            }
        }
    }

    private fun markSelected(
        current: AddressListState,
        selected: SavedAddress,
    ): AddressListState? {
        // Returns null when the list is not shown, which lets the caller keep its current state.
        val currentShown = current as? AddressListState.ShowList ?: return null
        val listState = currentShown.listState
        // Every row with the chosen id is marked, and all other rows are cleared.
        val updatedItems = listState.addresses.map { item ->
            item.copy(isSelected = item.address.id == selected.id)
        }
        // selectedAddress is replaced as well, so a later region reload restores this choice.
        return AddressListState.ShowList(
            listState.copy(addresses = updatedItems, selectedAddress = selected),
        )
    }

    // ── Эмиттеры состояния UI и событий ───────────────────────────────────────

    private suspend fun emitAddressListShown(listState: AddressesListState) {
        addresses.emit(AddressListState.ShowList(listState))
    }

    private suspend fun emitAddressChosen(address: SavedAddress) {
        emitEvent(AddressSelection.AddressChosen(address))
    }

    private suspend fun emitAddressListLoading(listState: AddressesListState) {
        addresses.emit(AddressListState.ChangeRegionLoading(listState))
    }

    private suspend fun emitAddressListHidden() {
        addresses.emit(AddressListState.AddressListHidden)
    }

    /**
     * Every event passes through here and is wrapped before it is buffered.
     */
    private suspend fun emitEvent(event: AddressSelection) {
        mutableEvents.emit(EventWrapper(event))
    }

    companion object
}
