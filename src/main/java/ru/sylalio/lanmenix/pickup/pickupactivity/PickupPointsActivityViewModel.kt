/*
 * Loads pickup points for a pickup-selection screen and exposes them as state flows. It also
 * exposes loading state, the user's map location and address, filter options, pickup date info and
 * the list/map view mode. Startup loading runs from init. Checkout mode also loads date intervals;
 * other modes may append the previously ordered point. The filter, loaded ids and location combine
 * into sortedPoints, ordered by distance when a location is set and otherwise by date or load
 * order. User actions either update these flows or emit one-off events. As a lifecycle observer,
 * it reloads dates on resume after a pause of at least five minutes.
 */
package ru.sylalio.lanmenix.pickup.pickupactivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.pickuppoints.cache.DeliveryRepository
import repository.CommonRepository
import repository.FastDeliveryRepository
import application.App
import order.OrderSource
import analytics.Analytics
import params.AnalyticsParam as TrackingParam
import toast.Toaster
import remoteconfig.RemoteConfig
import remoteconfig.RemoteFlag
import interactor.AnalyticsTracker
import interactor.IntervalsInteractor
import app.pickup.PickupFilter
import filters.FilterItem
import pickuppoints.FilterOptions
import app.cart.offers.OrderPickupList as PointsInfo
import pickuppoints.DistanceUtils
import viewmode.PickupViewMode
import geosearch.GeocodeResult
import events.Event
import resources.R
import util.eventFlow
import uiutils.isNetworkAvailable
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.model.viewmodel.ObservableViewModel
import ru.sylalio.lanmenix.map.model.MapPoint
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

class PickupPointsActivityViewModel(
    val sourceMode: OrderSource.Mode,
    private val filterByDefault: PickupFilter?,
    private val pickupPointId: Int,
    private val app: App,
    private val repoDelivery: DeliveryRepository,
    private val logger: Analytics,
    private val toaster: Toaster,
    private val repoCommon: CommonRepository,
    private val repoFastDelivery: FastDeliveryRepository,
    private val avcInteractor: AnalyticsTracker,
    private val intervalsInteractor: IntervalsInteractor,
    private val frc: RemoteConfig
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Set on pause and cleared on resume; while null, refreshDates returns without reloading.
     */
    private var lastPauseTime: Instant? = null

    private val isLoadingState = MutableStateFlow(true)
    val isLoading = isLoadingState.asStateFlow()
    /**
     * Starts with no items; updateItems and setDates fill it during startup. Installment is
     * available only if both the remote flag and the region feature are true, so a null region
     * turns it off.
     */
    private val installmentLazy = lazy {
        val region = repoCommon.getCurrentRegion()
        val isRegionInstallmentAvailable = region?.features?.isInstallmentAvailableInRegion == true
        val isInstallmentAvailable = frc.get(RemoteFlag.RC_IS_INSTALLMENT_AVAILABLE)
        PointsInfo(
            items = emptyList(), installment = avcInteractor.getData(),
            isInstallmentAvailable = isInstallmentAvailable && isRegionInstallmentAvailable,
            isInstallmentOwnOnly = frc.get(RemoteFlag.RC_INSTALLMENT_LANMENIX_ONLY)
        )
    }

    private val installmentInfo by installmentLazy

    /**
     * Computed on first access, which also forces installmentInfo to be created.
     */
    val pickupPoints by lazy { installmentInfo.filteredItems }

    /**
     * Only a saved address that passes isValid gives a start point; otherwise null, and sorting
     * falls back to date/load order.
     */
    private val mapPointState = MutableStateFlow(getInitialMapPoint())
    val mapPoint = mapPointState.asStateFlow()
    private val addressState = MutableStateFlow(getInitialAddress())
    val address = addressState.asStateFlow()

    private val filterState = MutableStateFlow(FilterOptions(emptyList()))
    /**
     * Pairs each available filter with whether it is currently in the selected set.
     */
    val filterOptions = filterState.map { options ->
        options.items.map { pickupFilter -> FilterItem(pickupFilter, pickupFilter in options.selected) }
    }
    private val pointsInfoState = MutableStateFlow<List<PickupInfo>?>(null)
    val pickupInfo = pointsInfoState.asStateFlow()

    /**
     * Ids of the loaded pickup date infos in their received order; empty before any load or when
     * null.
     */
    private val pickupInfoIds = pointsInfoState.map { infos -> infos?.map { it.id } ?: emptyList() }

    private val datesIds = MutableStateFlow(emptyList<Int>())
    /**
     * The datesIds value is ignored here and only triggers a recompute. installmentInfo is mutated
     * directly and emits nothing, so re-emitting ids or filters makes the filtered list re-read
     * it.
     */
    private val points = combine(filterState, datesIds) { options, _ -> installmentInfo.filterItems(options.selected) }

    data class PointsSortData(
        val datesIds: List<Int>,
        val userLocation: MapPoint?,
        val pointsInitialOrder: List<Int>
    )

    /**
     * The names shift here: pickupInfo ids become PointsSortData.datesIds, and the datesIds flow
     * (ids in load order) becomes pointsInitialOrder.
     */
    private val sortData = combine(
        pickupInfoIds, mapPoint, datesIds
    ) { ids, point, initialOrder ->
        PointsSortData(ids, point, initialOrder)
    }

    /**
     * Started eagerly in viewModelScope, so it is kept up to date even with no collector. It
     * starts as an empty list until points arrive.
     */
    val sortedPoints = combine(points, sortData) { list, data ->
        list.sortPoints(data.datesIds, data.userLocation, data.pointsInitialOrder)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Stays null until loading finishes or the user switches mode; filterNotNull keeps collectors
     * from seeing that initial state.
     */
    private val viewModeState = MutableStateFlow<PickupViewMode?>(null)
    val viewMode = viewModeState.filterNotNull()

    private val eventChannel = eventFlow<Event<PickupActivityEvent>>()
    val events = eventChannel.asSharedFlow()

    init {
        viewModelScope.launch {
            setStartPositions()
        }
    }


    /**
     * Clearing the loading flag here means any event emitted, such as the startup
     * ScrollToFilterEvent, also ends the loading state.
     */
    private fun emitEvent(event: PickupActivityEvent) {
        viewModelScope.launch {
            isLoadingState.value = false
            eventChannel.emit(Event(event))
        }
    }

    /**
     * ORDER_HISTORY mode and a missing saved address both give an empty string.
     */
    private fun getInitialAddress(): String = repoFastDelivery.getSavedAddress()?.buildAddressWithoutCity()
        .takeIf { sourceMode != OrderSource.Mode.ORDER_HISTORY } ?: ""

    private fun getInitialMapPoint() = repoFastDelivery.getSavedAddress()?.takeIf(SavedAddress::isValid)
        ?.let { MapPoint(it.latitude, it.longitude) }

    /**
     * Applies start position for screen
     */
    private suspend fun setStartPositions() {
        // On failure, a toast is shown, a view mode is still chosen and loading ends. No points
        // are applied, so sortedPoints stays empty.
        val points = when (val result = repoDelivery.reloadPickupPoints(true)) {
            is Success -> result.value
            else -> {
                toaster.show(app.getApplicationContext().getString(R.string.pickup_points_loading_error))
                updateViewMode()
                isLoadingState.value = false
                return
            }
        }
        return when (sourceMode) {
            OrderSource.Mode.CHECKOUT -> setScreenForOpenFromCheckout(points)
            else -> setBaseScreen(points)
        }
    }

    /**
     * Applies start position for screen opened from checkout
     */
    private suspend fun setScreenForOpenFromCheckout(points: List<PickupPoint>) {
        // On success, date infos, items with dates and the filters derived from those items are
        // set before the default filter is selected. Loading ends through emitEvent if there is a
        // default filter, and directly otherwise. If loading fails, the points are shown without
        // dates.
        when (val intervals = intervalsInteractor.load()) {
            is Success -> {
                pointsInfoState.value = intervals.value
                installmentInfo.updateItems(points, withDates = true)
                installmentInfo.setDates(intervals.value)

                filterState.value = FilterOptions(installmentInfo.getAvailableFilters())
                updateViewMode()
                filterByDefault?.let {
                    filterState.value = filterState.value.select(it)
                    emitEvent(PickupActivityEvent.ScrollToFilterEvent(it))
                }
                    ?: run { isLoadingState.value = false }
            }
            else -> {
                applyPoints(points)
            }
        }
    }

    /**
     * Applies base start position
     */
    private suspend fun setBaseScreen(pickupPoints: List<PickupPoint>) {
        // pickupPointId of zero or below means there is no ordered point to look up. An id already
        // in the list needs no extra request. Otherwise the point is fetched and appended, and if
        // the fetch fails the list is used without it.
        val isOrderedPointExists = pickupPoints.associateBy { it.id }.contains(pickupPointId)
        when {
            pickupPointId <= 0 || isOrderedPointExists -> applyPoints(pickupPoints)
            else -> repoDelivery.getPickupPointsByIds(listOf(pickupPointId), false)
                .onSuccess { orderedPoints -> applyPoints(pickupPoints.toMutableList().apply { add(orderedPoints.first()) }) }
                .onFailure { applyPoints(pickupPoints) }
        }
    }

    /**
     * Items must be updated before pointsIdsState so that the datesIds emission recomputes the
     * filtered points against the new items.
     */
    private fun applyPoints(points: List<PickupPoint>) {
        installmentInfo.updateItems(points, withDates = false)
        installmentInfo.setDates(emptyList())
        pointsIdsState(points)
        updateViewMode()
        isLoadingState.value = false
    }

    /**
     * With a network connection the list opens by default; without one, the map opens.
     */
    private fun updateViewMode() {
        if (isNetworkAvailable(app.getApplicationContext())) {
            showListMode()
        } else {
            showMapMode()
        }
    }

    private fun pointsIdsState(points: List<PickupPoint>) {
        datesIds.value = points.map { it.id }
    }

    fun clearLocation() {
        setLocation(null, "")
    }

    private fun setLocation(point: MapPoint?, address: String) {
        mapPointState.value = point
        addressState.value = address
    }

    /**
     * With a location, points sort by ascending distance, and ties follow their position in
     * datesId. Without a location, DatesOrderComparator is used. Example: equal distances with
     * datesId [7, 3] give points 7, 3, then 9, because 9 is not in datesId and gets rank 3.
     */
    private suspend fun List<PickupPoint>.sortPoints(
        datesId: List<Int>,
        userLocation: MapPoint?,
        initialOrder: List<Int>
    ) = if (userLocation != null) {
        val pointsWithDistance = map { point ->
            point to DistanceUtils.distance(userLocation, MapPoint(point.latitude, point.longitude))
        }
        pointsWithDistance.sortedWith(DistanceThenDatesComparator(DistanceComparator(), datesId)).map { it.first }
    } else {
        sortedWith(DatesOrderComparator(datesId, initialOrder))
    }

    private class DatesOrderComparator(private val datesIds: List<Int>, private val pointsInitialOrder: List<Int>) : Comparator<PickupPoint> {
        override fun compare(a: PickupPoint, b: PickupPoint): Int = compareValues(a.orderOf(), b.orderOf())

        /**
         * An empty datesIds means no date info was loaded, so load order decides. Otherwise an id
         * missing from datesIds gets size + 1. For example, with [5, 2] point 8 gets rank 3 and
         * sorts after 5 and 2.
         */
        private fun PickupPoint.orderOf() = if (datesIds.isEmpty()) {
            pointsInitialOrder.indexOf(id)
        } else {
            datesIds.indexOf(id).takeIf { it >= 0 } ?: datesIds.size + 1
        }
    }

    private class DistanceComparator : Comparator<Pair<PickupPoint, Double>> {
        override fun compare(a: Pair<PickupPoint, Double>, b: Pair<PickupPoint, Double>): Int = compareValues(a.second, b.second)
    }

    /**
     * Dates only break exact distance ties, using the same rule of size + 1 for ids not present.
     */
    private class DistanceThenDatesComparator(private val distanceComparator: Comparator<Pair<PickupPoint, Double>>, private val datesIds: List<Int>) :
        Comparator<Pair<PickupPoint, Double>> {
        override fun compare(a: Pair<PickupPoint, Double>, b: Pair<PickupPoint, Double>): Int {
            val byDistance = distanceComparator.compare(a, b)
            return if (byDistance == 0) {
                val orderA = datesIds.indexOf(a.first.id).takeIf { it >= 0 } ?: datesIds.size + 1
                val orderB = datesIds.indexOf(b.first.id).takeIf { it >= 0 } ?: datesIds.size + 1
                compareValues(orderA, orderB)
            } else {
                byDistance
            }
        }
    }

    /**
     * Both view trackers send the same event name, which is forced, with a different parameter.
     */
    fun trackListingView() {
        logger.sendEvent("order_pickup", TrackingParam("view_listing"), force = true)
    }

    fun trackMapView() {
        logger.sendEvent("order_pickup", TrackingParam("view_map"), force = true)
    }

    /**
     * Updating filterState recomputes both filterOptions and the filtered points. The analytics
     * value is the localized filter title, not an id.
     */
    fun applyFilter(filter: PickupFilter) {
        filterState.value = filterState.value.select(filter)
        val filterTitle = app.getApplicationContext().getString(filter.titleRes)
        logger.sendEvent("order_pickup", TrackingParam("filter_name", filterTitle), force = true)
    }

    fun showListMode() {
        viewModeState.value = PickupViewMode.LIST
    }

    fun showMapMode() {
        viewModeState.value = PickupViewMode.MAP
    }

    /**
     * The search starts at the user's location if set, otherwise at the region center, otherwise
     * at a default MapPoint().
     */
    fun openAddressSearch() {
        val region = repoCommon.getCurrentRegion()
        val cityMapPoint = region?.run { MapPoint(latitude, longitude) } ?: MapPoint()
        val point = mapPointState.value ?: cityMapPoint
        emitEvent(
            PickupActivityEvent.ShowBottomSheetEvent(
                SearchAddressSettings(point.latitude, point.longitude, region?.id, region?.name, addressState.value)
            )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        lastPauseTime = Instant.now()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refreshDates() {
        // Clearing the pause time means only the first resume after a pause is checked.
        // ChronoUnit.MINUTES.between truncates, so a pause of 4 minutes 59 seconds gives 4 and no
        // reload.
        val last = lastPauseTime ?: return
        // дату получения зановыжно актуализировать, если они 5 минут нажодились в фоне
        val needDatesUpdate = ChronoUnit.MINUTES.between(last, Instant.now()) >= 5
        lastPauseTime = null
        if (needDatesUpdate) {
            viewModelScope.launch {
                when (val actualDates = intervalsInteractor.load()) {
                    is Success -> {
                        // Only the date infos are replaced, which changes pickupInfoIds and so the
                        // sort order. A failed load keeps the previous infos.
                        pointsInfoState.value = actualDates.value
                    }
                    else -> {
                        // не делаем ничего
                    }
                }
            }
        }
    }

    /**
     * Missing coordinates fall back to 0.0, and only the city name from the result is shown as the
     * address.
     */
    fun applyGeocodeResult(result: GeocodeResult) {
        setLocation(
            MapPoint(result.address().coords?.lat ?: 0.0, result.address().coords?.lon ?: 0.0),
            result.name().city
        )
    }

    fun onPointClick(point: PickupPoint, shouldExpand: Boolean) {
        // The details event carries the current user location and whether the map is the active
        // view.
        emitEvent(PickupActivityEvent.ShowPickupDetailsEvent(point, mapPointState.value, shouldExpand, viewModeState.value == PickupViewMode.MAP))
    }

    fun onPointInfoClick(pickupPoint: PickupPoint) {
        emitEvent(PickupActivityEvent.ShowPointOnMapEvent(pickupPoint))
    }

    /**
     * A route click emits ReturnPickupResultEvent with the chosen point.
     */
    fun onPointRouteClick(pickupPoint: PickupPoint) {
        emitEvent(PickupActivityEvent.ReturnPickupResultEvent(pickupPoint))
    }
}
