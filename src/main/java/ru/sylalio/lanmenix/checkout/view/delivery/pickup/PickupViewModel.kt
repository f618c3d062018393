/*
 * Runs the pickup option of checkout: it loads pickup points and pickup dates, picks a pickup
 * point and turns that choice into screen and cart state. On creation it clears the delivery
 * repository, starts mirroring stateData into the checkout cart state, and then loads points and
 * dates before restoring the stored point. Each selection goes through updateSelection. It picks a
 * PickupPointState from region support, the loaded stocks and the requested id, and posts it to
 * stateData. Through selectPoint it also records the chosen point, its stock and the split of
 * selectable cart items. One-off events go out on eventFlow, action info on stateFlow and progress
 * on loadingData.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import ru.sylalio.lanmenix.checkout.view.delivery.base.BaseDeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryWidgetState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.availability.Availability
import app.cart.model.CartItem
import app.checkout.state.LoadingState
import app.checkout.state.LoadingType
import app.checkout4.CheckoutViewModel
import app.format.errorMessageOf
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.DeliveryRepository
import app.obmedor.DateUtils2
import app.ui.FlowUtils

import cart.offers.AvcInteractor


import delivery.model.PickupInfo
import delivery.model.PickupPoint

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

import events.EventWrapper

import regions.data.RegionRepository

import checkoutstate.PickupState

import pickup.splitItemsByPickup

import ru.sylalio.lanmenix.checkout.view.delivery.base.ActionInfo
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryActions
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.model.enums.metabase.PickupScreenType

/**
 * Members of BaseDeliveryViewModel that are not overridden here come from the DeliveryWidgetState
 * instance created with each view model.
 */
class PickupViewModel(
    private val repoDelivery: DeliveryRepository,
    private val repoRegions: RegionRepository,
    private val analytics: AnalyticsManager,
    private val checkoutInteractor: CheckoutViewModel,
    private val avcInteractor: AvcInteractor,
    private val intervalsInteractor: DeliveryIntervalSource,
) : ViewModel(), DeliveryActions, BaseDeliveryViewModel by DeliveryWidgetState() {
    // Selected pickup point and its stock info
    var selectedPickupPoint: PickupPoint? = null
        private set
    /**
     * Only selectPoint sets this, always together with selectedPickupPoint, and createResult
     * passes both on to the cart.
     */
    private var selectedStock: PickupInfo? = null

    // Loaded stocks and pickup points
    private var stocks = emptyList<PickupInfo>()
    private var pickupPoints = emptyList<PickupPoint>()

    // Info to CheckoutViewModel
    private var infoMessage = ""

    override val deliveryType = DeliveryType.PICKUP

    //progress tag
    private val progressTag = "PROGRESS_GET_PICKUP_DATES"

    // Action info state
    private val mutableState = MutableStateFlow<ActionInfo?>(null)
    override val stateFlow: StateFlow<ActionInfo?> = mutableState

    /**
     * selectPoint refills these lists, and createResult copies them so that a PickupState already
     * sent does not change when they are later cleared.
     */
    private val selectedItems = mutableListOf<CartItem>()
    private val otherItems = mutableListOf<CartItem>()

    // Pickup point state
    private val stateLiveData = MutableLiveData<PickupPointState>(PickupPointState.PickupPointIdle)
    val stateData: LiveData<PickupPointState> = stateLiveData

    // Progress state
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Every boolean posted becomes a LoadingState with a transparent overlay under progressTag.
     */
    val loadingData: LiveData<LoadingState> = loadingLiveData.map { toTransparentState(it) }

    // Event emitter
    private val eventChannel = FlowUtils.createBuffer<EventWrapper<ActivityStatus>>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * For example, 5 selectable items with unavailable amounts summing to 2 give availableNum 3
     * and PartiallyAvailable(showDelivery, 5, 3). No unavailable items give Available, and a zero
     * total gives Empty whatever else holds.
     */
    private fun buildAvailability(pickupInfo: PickupInfo): Availability {
        val avcTotal = avcInteractor.getTotalCount()
        val unavailableItems = splitItemsByPickup(avcInteractor.getSelectableItems(), pickupInfo).second
        val unavailableRecipeNum = unavailableItems.sumOf { it.amount }
        val availableNum = avcTotal - unavailableRecipeNum
        val showDelivery = !pickupInfo.isUnavailablePharm
        return when {
            avcTotal == 0 -> Availability.Empty()
            avcTotal == availableNum -> Availability.Available(
                avcTotal,
                showDelivery,
                pickupInfo.inOneHour,
            )

            else -> Availability.PartiallyAvailable(
                showDelivery,
                avcTotal,
                availableNum,
            )
        }
    }

    private fun buildItem(pickupInfo: PickupInfo, pickupPoint: PickupPoint): PickupPointInfoState {
        val address = pickupPoint.name
        val fullAddress = formatAddress(pickupPoint)

        val metroState = when {
            // A missing metro colour is checked first, so such a point is MetroUnavailable even
            // when its pharmacy is flagged unavailable.
            pickupPoint.metro?.color.isNullOrBlank() -> MetroState.MetroUnavailable
            pickupInfo.isUnavailablePharm -> MetroState.MetroUnknown
            else -> MetroState.MetroAvailable(pickupPoint.metroColor)
        }

        val addressInfo = pickupPoint.timeSchedule
        val pickupDate = resolveDeliveryTime(pickupInfo)

        // The keep-until date is the client pickup date plus shelfLife days, so the 10th with a
        // shelf life of 3 gives the 13th. The max-date value from DateUtils2 yields a null
        // keepDate instead.
        val pickUpTo = pickupInfo.clientPickupDate?.let {
            if (it == DateUtils2.getMaxDateTime()) {
                null
            } else {
                it
            }
        }?.plusDays(pickupPoint.shelfLife.toLong())

        return PickupPointInfoState(
            name = address,
            address = fullAddress,
            metroColor = metroState,
            timeSchedule = addressInfo,
            date = pickupDate,
            keepDate = pickUpTo,
            onlineAvailable = pickupPoint.isOnlinePaymentAvailable,
            counterparty = pickupPoint.counterparty,
        )
    }

    private fun buildState(pickupPoint: PickupPoint, pickupInfo: PickupInfo): PickupPointState {
        val item = buildItem(pickupInfo, pickupPoint)
        val availabilityInfo = buildAvailability(pickupInfo)
        // A flagged pharmacy still shows its item and availability, but its unavailableReason is
        // added as the error.
        return if (pickupInfo.isUnavailablePharm) {
            PickupPointState.PickupPointNotAvailable(
                pickupPointError = pickupInfo.unavailableReason,
                pickupPointInfo = item,
                offersStatus = availabilityInfo,
            )
        } else PickupPointState.PickupPointAvailable(
            pickupPointInfo = item,
            offersStatus = availabilityInfo,
        )
    }


    private fun selectPoint(pickupPoint: PickupPoint?, pickupInfo: PickupInfo?): PickupPointState {
        // Nothing is stored when either lookup fails or when hasAvailableItems is true. The
        // previous selection then stays, and the caller gets PickupPointLoading.
        return if (pickupPoint != null && pickupInfo != null && !hasAvailableItems((pickupInfo))) {
            this.selectedPickupPoint = pickupPoint
            this.selectedStock = pickupInfo
            val (selected, other) = splitItemsByPickup(avcInteractor.getSelectableItems(), pickupInfo)
            // Both lists are cleared before filling, so they hold only the split for this point.
            selectedItems.clear()
            otherItems.clear()
            otherItems.addAll(other)
            selectedItems.addAll(selected)
            buildState(pickupPoint, pickupInfo)
        } else {
            PickupPointState.PickupPointLoading
        }
    }

    private fun toTransparentState(isLoading: Boolean): LoadingState = LoadingState(
        type = LoadingType.WITH_TRANSPARENT_VIEW,
        show = isLoading,
        key = progressTag,
    )

    // Emits whether stocks are present for the pickup point
    private fun checkAvailability(pointId: Int) {
        // The emit runs in a coroutine because it can suspend. The event reports Empty when no
        // stocks are loaded and Loaded otherwise, with the given id.
        viewModelScope.launch {
            val event = if (stocks.isEmpty()) {
                ActivityStatus.Empty(pointId)
            } else {
                ActivityStatus.Loaded(pointId)
            }
            eventChannel.emit(EventWrapper(event))
        }
    }

    private fun observeState() {
        // LiveData calls this on the main thread for each posted state, starting with the current
        // one, so the synchronous write to the cart state follows every change of stateData.
        stateData.observeForever { availabilityInfo ->
            val result = createResult(availabilityInfo.isVisible, availabilityInfo.isInProgress)
            checkoutInteractor.getCartState().value = result
        }
    }

    /**
     * Region support is checked before stocks, so an unsupported region wins even when stocks are
     * empty. An id of -1 means nothing is chosen and gives PickupPointLoading.
     */
    private fun updateSelection(selectedId: Int, replaceState: Boolean, sendError: Boolean = false) {
        val regionInfo = repoRegions.getCurrentRegion()
        // A missing region or features object counts as no pickup support.
        val isRegionAvailable = regionInfo?.features?.isPickup ?: false

        val state = when {
            !isRegionAvailable -> {
                infoMessage = "Самовывоз недоступен в регионе. Id: ${regionInfo?.id}"
                PickupPointState.PickupPointUnavailable
            }

            stocks.isEmpty() -> {
                infoMessage = "Даты самовывоза: получен пустой список"
                PickupPointState.PickupDisableByReason(disableReason = OptionalMessage.EmptyMessage)
            }

            selectedId != -1 -> {
                val point = pickupPoints.firstOrNull { it.id == selectedId }
                val stock = stocks.firstOrNull { it.id == selectedId }
                this.selectPoint(point, stock)
            }

            // Initial state or in progress
            else -> PickupPointState.PickupPointLoading
        }

        // postValue delivers later, which is why the replaceState branch below writes the cart
        // state directly instead of waiting for the observer.
        stateLiveData.postValue(state)

        // Only a fully available point with replaceState set marks pickup as the chosen delivery
        // type.
        if (replaceState && state is PickupPointState.PickupPointAvailable) {
            checkoutInteractor.getCartState().value = createResult(true, true)
            resetDelivery()
        }

        // Only launchLoad passes sendError as true, so the first result after loading is also
        // reported on stateFlow.
        if (sendError) {
            emitInfo(
                ActionInfo(
                    isVisible = state.isVisible,
                    isErrorVisible = !state.isSelectable,
                    isFull = state is PickupPointState.PickupPointAvailable,
                ),
            )
        }
    }

    /**
     * This is true when the pharmacy is flagged unavailable and at least one selectable item is
     * recipe-only; selectPoint then refuses the point.
     */
    private fun hasAvailableItems(pickupInfo: PickupInfo): Boolean =
        pickupInfo.isUnavailablePharm && avcInteractor.getSelectableItems().any { it.recipeOnly }

    /**
     * On Success the stocks list is replaced. On Failure the error is logged, progress is hidden
     * and stateData gets a server-error disable state. Any other result just returns false.
     */
    private suspend fun loadStocks(): Boolean = when (val intervalResult = intervalsInteractor.getPickupDates(false)) {
        is Success -> {
            this.stocks = intervalResult.value
            true
        }

        is Failure -> {
            // Log error
            checkoutInteractor.logError(
                "Ошибка при получении дат самовывоза",
                intervalResult.exception,
            )
            // Hide progress
            loadingLiveData.postValue(false)
            // A missing exception or empty text leaves the message empty.
            val message = intervalResult.exception?.errorMessageOf(fallback = "") ?: ""
            val reason = OptionalMessage.ServerError(
                message = message,
            )
            infoMessage = "Даты самовывоза: $message"
            // Show error state
            stateLiveData.postValue(PickupPointState.PickupDisableByReason(disableReason = reason))
            false
        }

        else -> false
    }

    private suspend fun loadPickupPoints(): Boolean = when (val pointsResult = repoDelivery.reloadPickupPoints(true)) {
        is Success -> {
            this.pickupPoints = pointsResult.value
            true
        }
        is Failure -> {
            // A failed point load shows the disable state without a server message, though the
            // message is still kept in infoMessage.
            stateLiveData.postValue(PickupPointState.PickupDisableByReason(disableReason = OptionalMessage.EmptyMessage))
            val message = pointsResult.exception?.errorMessageOf(fallback = "") ?: ""
            // Log error
            checkoutInteractor.logError(
                "Ошибка при загрузке точек самовывоза",
                pointsResult.exception,
            )
            infoMessage = "Точки самовывоза: $message"
            false
        }
        else -> false
    }

    // Load stocks and pickup points
    private fun launchLoad() {
        // Points load before stocks, and either failure hides progress and stops. On success the
        // stored point is selected without replacing the cart state but with error reporting.
        viewModelScope.launch {
            loadingLiveData.postValue(true)
            val pointsResult = loadPickupPoints()
            if (!pointsResult) {
                loadingLiveData.postValue(false)
                return@launch
            }
            // Load stocks
            if (!loadStocks()) {
                loadingLiveData.postValue(false)
                return@launch
            }
            // Load last active pickup point
            updateSelection(repoDelivery.getSelectedPickupPoint(), false, true)
            loadingLiveData.postValue(false)
        }
    }

    private fun applyFlag(flag: Boolean) {
        // The same state object is changed in place and set again so that observers run. Nothing
        // happens when there is no state or the flag already matches.
        stateLiveData.value?.also { state ->
            state.takeIf { it.isExpanded != flag }?.also {
                state.isExpanded = flag
                stateLiveData.value = state
            }
        }
    }

    private fun formatAddress(pickupPoint: PickupPoint) =
        if (pickupPoint.metro?.name.isNullOrBlank()) {
            pickupPoint.address
        } else {
            "${pickupPoint.metro?.name}, ${pickupPoint.address}"
        }

    // Resolve delivery date
    private fun resolveDeliveryTime(pickupInfo: PickupInfo) = when {
        // A one-hour pickup is checked first, so it shows AnyDate even when a client date is
        // present.
        pickupInfo.inOneHour -> PickupDate.AnyDate
        pickupInfo.clientPickupDate != null -> PickupDate.DefaultDate(pickupInfo.clientPickupDate!!)
        else -> PickupDate.NoDate
    }

    // Build data
    private fun createResult(isVisible: Boolean, isProgress: Boolean) = PickupState(
        isPickupSelected = isVisible,
        pickupPoint = selectedPickupPoint,
        pickupInfo = selectedStock,
        availableItems = selectedItems.toList(),
        unavailableItems = otherItems.toList(),
        title = if (isVisible) "" else infoMessage,
    )

    override fun clearState() {
        applyFlag(false)
    }

    override fun emitInfo(info: ActionInfo) {
        viewModelScope.launch {
            mutableState.emit(info)
        }
    }

    /**
     * The event goes to eventFlow for the screen to react to; nothing here reloads data.
     */
    fun sendReload() {
        viewModelScope.launch {
            eventChannel.emit(EventWrapper(ActivityStatus.Reload))
        }
    }

    /**
     * Nothing is emitted until a point has been selected.
     */
    fun checkSelected() {
        selectedPickupPoint?.let { pickupPoint ->
            checkAvailability(pickupPoint.id)
        }
    }

    /**
     * The selection runs for any id, but the analytics event is sent only when both a point and a
     * stock have that id.
     */
    fun onPointSelected(pickupPointId: Int) {
        selectById(pickupPointId)
        val pickupPoint = pickupPoints.firstOrNull { it.id == pickupPointId }
        val stock = stocks.firstOrNull { it.id == pickupPointId }
        if (pickupPoint != null && stock != null) {
            analytics.trackCategoryEvent(
                category = "order_pickup",
                arrayOf(
                    ParamPair(
                        "pharmacy_selected",
                        mapOf("is_on_map" to PickupScreenType.BOTTOM_SHEET.title),
                    ),
                ),
                includeOnlyTrackers = listOf(AppMetricaReporter::class),
                isImmediate = true,
            )
        }
    }

    /**
     * Clicks are ignored while loading. A loading state reports availability with id -1, an
     * available point sets pickup as the delivery type, and an expanded state that is not
     * available collapses. The click is tracked in every case not ignored.
     */
    fun onSelectClick() {
        if (loadingLiveData.value == true) {
            return
        }

        val state = stateLiveData.value
        when {
            state is PickupPointState.PickupPointLoading -> checkAvailability(pointId = -1)
            state?.isExpanded == true -> {
                if (state is PickupPointState.PickupPointAvailable) {
                    resetDelivery()
                } else {
                    clearState()
                }
            }

            state is PickupPointState.PickupPointAvailable -> {
                resetDelivery()
            }
        }
        analytics.trackCategoryEvent(category = "order", arrayOf(ParamPair("pickup_click")), isImmediate = true)
    }

    fun selectById(selectedId: Int) {
        updateSelection(
            selectedId = selectedId,
            replaceState = true,
        )
    }

    /**
     * The delivery type is first moved to ERROR if pickup was chosen. Then only stocks reload, and
     * the current point is re-applied without replacing the cart state; a failed load leaves the
     * type at ERROR.
     */
    override fun refresh() {
        viewModelScope.launch {
            resetErrorIfSame()
            if (!loadStocks()) return@launch
            updateSelection(
                selectedPickupPoint?.id ?: -1,
                false,
            )
        }
    }

    override fun resetDelivery() {
        // Pickup becomes the checkout's delivery type and the widget collapses.
        checkoutInteractor.getSelectedDeliveryType().value = deliveryType
        clearState()
    }

    override fun onCleared() {
        // The repository is cleared on teardown only when a point was selected.
        selectedPickupPoint?.let { repoDelivery.clear() }
        super.onCleared()
    }

    override fun resetErrorIfSame() {
        // Only a pickup selection is switched to ERROR; other delivery types stay as they are.
        if (checkoutInteractor.getSelectedDeliveryType().value == deliveryType) {
            checkoutInteractor.getSelectedDeliveryType().value = DeliveryType.ERROR
        }
    }

    /**
     * The cache is cleared before loading, and the observer is attached first so that every state
     * posted by the load reaches the cart.
     */
    init {
        repoDelivery.clear()
        observeState()
        launchLoad()
    }
}
