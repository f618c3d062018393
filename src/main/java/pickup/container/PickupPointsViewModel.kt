/*
 * Drives the pickup point screen. It loads pickup points and, when opened from checkout, the
 * available pickup dates. It then keeps a filtered, sorted list of points in the screen state and
 * answers UI events with state changes and one-shot effects. The init coroutine loads installment
 * data, seeds the selected address and search text, then loads points. Each successful load path
 * ends by collecting a combined flow: it joins the filters, applied through the lazily built
 * OrderPickupList, with the state and the load order of point ids, and writes each re-sorted list
 * to sortPoints.
 */
package pickup.container

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.cart.offers.ActiveFilters
import app.cart.offers.LocationUtils
import app.cart.offers.OrderPickupList
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.config.isFeatureEnabled
import app.format.ToastHelper
import app.mvi.StateViewModel
import app.pickup.FilterPointWithSelection
import app.pickup.PickupFilter as FilterType
import app.pickuppoints.ListMapMode
import app.pickuppoints.PickupPointsContainerState
import app.pickuppoints.PickupPointsEffect
import app.pickuppoints.PickupPointsEvent
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.DeliveryRepository
import app.pickuppoints.cache.FastDeliveryRepo
import app.promo2.InstallmentRepo
import app.resources2.R
import app.ui.getAppContext
import app.ui.getAppString
import app.ui.isTalkBackEnabled
import application.App
import cart.offers.AvcInteractor
import delivery.model.PickupPoint
import installment.datasource.DiscountProvider
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.CheckoutNavigator2.CheckoutEntryPoint
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import search.address.viewmodel.SearchAddressResult

/**
 * sourceMode picks the load path. CHECKOUT loads dates and filters; other modes make sure
 * selectedPickupsId is in the list, and a value of zero or below means there is no point to add.
 */
class PickupPointsViewModel(
    val sourceMode: CheckoutEntryPoint,
    val preselectedFilter: FilterType?,
    val selectedPickupsId: Int,
    private val app: App,
    private val repoDelivery: DeliveryRepository,
    private val logger: AnalyticsManager,
    private val toaster: ToastHelper,
    private val repoRegions: RegionRepository,
    private val repoFastDelivery: FastDeliveryRepo,
    private val avcInteractor: AvcInteractor,
    private val intervalsInteractor: DeliveryIntervalSource,
    private val repoInstallment: DiscountProvider,
    private val frc: RemoteConfig,
) : StateViewModel<PickupPointsContainerState, PickupPointsEvent, PickupPointsEffect>(PickupPointsContainerState()) {

    /**
     * Set when the screen goes to the background and read once by onRefreshDates, which clears it
     * whatever the elapsed time.
     */
    private var lastClosedAppTime: Instant? = null

    /**
     * Built on first use from mapPoints and discounts as they are at that moment, so init assigns
     * discounts before the load path first reads it; later reassignments of either are not picked
     * up.
     */
    private val displait by lazy { getUiState() }
    val pointsIds: List<PickupPoint> by lazy { displait.filteredItems }

    private var discounts: InstallmentRepo = InstallmentRepo()
    /**
     * Holds the chosen filters, starting with none; every new value re-runs the filtering in
     * flowPoints.
     */
    private var mutStateFlow = MutableStateFlow(ActiveFilters(listOf()))
    private var mapPoints : List<PickupPoint> = listOf()
    /**
     * Holds pickup ids in the order the points were loaded; pointSortData passes it on as
     * pointsInitialOrder for the list-order fallback.
     */
    private val userLocationMut = MutableStateFlow(listOf<Int>())

    /**
     * Re-filters the loaded points with the active filters each time mutStateFlow gets a new
     * value.
     */
    private val flowPoints: Flow<List<PickupPoint>> = mutStateFlow
        .map {
            displait.filterItems(it.activeFilters)
        }

    /**
     * Rebuilt on every state or load-order change. The date ids come from availableDates (empty
     * when there are none), and a non-null selected address turns on distance sorting.
     */
    private val pointSortData: Flow<PointsSortData> =
        combine(
            getState(),
            userLocationMut,
        ) { state: PickupPointsContainerState, userLoc: List<Int> ->
            PointsSortData(
                state.availableDates?.map { it.id } ?: listOf(),
                state.selectedAddress,
                userLoc
            )
        }

    /**
     * Emits once both sources have a value and again on each change of either, writing the result
     * to sortPoints; nothing runs until a load path collects it.
     */
    private val sortAndFilterPoints: Flow<Unit> =
        combine(
            flowPoints,
            pointSortData,
        ) { points: List<PickupPoint>, sortData: PointsSortData ->
            val value =
                sortAndFilterPoints(points, sortData.datesIds, sortData.userLocation, sortData.pointsInitialOrder)
            updateState { copy(sortPoints = value) }
        }

    /**
     * Starts at the current region's coordinates, or a default LocationPoint when no region is
     * known; onMapCenterChanged replaces it, and only the address search reads it.
     */
    var userLocation: LocationPoint = repoRegions.getCurrentRegion()
        ?.let { LocationPoint(it.latitude, it.longitude) }
        ?: LocationPoint()

    init {
        // Order matters: discounts must be set before displait is first read, and the address and
        // search text are seeded before points arrive so the first sort can already use the
        // selected address.
        getScope().launch {
            discounts = repoInstallment.getInstallmentData(false).getOrNull() ?: InstallmentRepo()
            mapPoints = listOf()
            updateSelectedPoint()
            updateSearchViewText()
            getPickupPoints()
        }
    }

    /**
     * Loading leaves the spinner as it is. On failure a toast is shown, the page falls back to the
     * TalkBack-based default and loading stops, and no sorting flow is started.
     */
    private suspend fun getPickupPoints() {
        when (val result = repoDelivery.reloadPickupPoints(true)) {
            is Success -> {
                val points = result.value
                if (sourceMode == CheckoutEntryPoint.CHECKOUT) {
                    onCheckoutGetAvailableDeliveryOptions(points)
                } else {
                    onGetPickupPoints(points)
                }
            }

            is Loading -> Unit
            is Failure -> {
                toaster.show(app.getApplicationContext().getString(R.string.pickup_points_load_error))
                updateViewMode()
                updateState { copy(isLoading = false) }
            }
        }
    }

    /**
     * Installment shows only when both the remote flag and the current region allow it; a missing
     * region counts as not allowed.
     */
    private fun getUiState(): OrderPickupList {
        val isRegionInstallmentAvailable =
            repoRegions.getCurrentRegion()?.features?.isInstallmentAvailableInRegion == true
        return OrderPickupList(
            mapPoints,
            discounts,
            frc.getBoolean(RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE) && isRegionInstallmentAvailable,
            frc.getBoolean(RemoteConfigKey.RC_INSTALLMENT_LANMENIX_ONLY)
        )
    }

    private fun showAnalyticsForOnlinePayment() {
        logger.trackCategoryEvent("order_pickup", arrayOf(ParamPair("view_map")), isImmediate = true)
    }

    private fun showAnalyticsForListing() {
        logger.trackCategoryEvent("order_pickup", arrayOf(ParamPair("view_listing")), isImmediate = true)
    }

    /**
     * Toggles the clicked filter in the current set, applies it, then logs the filter's title.
     */
    private fun onFilterClicked(kind: FilterType) {
        val newFilters = mutStateFlow.value.toggleFilter(kind)
        setFilters(newFilters)
        logger.trackCategoryEvent(
            "order_pickup",
            arrayOf(ParamPair("filter_name", getAppString(kind.titleRes))),
            isImmediate = true
        )
    }

    /**
     * Analytics fire only on an actual switch, so repeated clicks on the same page log nothing;
     * the state update runs either way.
     */
    private fun onListClick() {
        if (getCurrentValue().selectedPage != ListMapMode.LIST)
            showAnalyticsForListing()
        updateState { copy(selectedPage = ListMapMode.LIST) }
    }

    private fun onMapClick() {
        if (getCurrentValue().selectedPage != ListMapMode.MAP)
            showAnalyticsForOnlinePayment()
        updateState { copy(selectedPage = ListMapMode.MAP) }
    }

    /**
     * With TalkBack on the list page is shown, otherwise the map page.
     */
    private fun updateViewMode() {
        val context = getAppContext()
        when (context.isTalkBackEnabled()) {
            true -> onListClick()
            else -> onMapClick()
        }
    }

    /**
     * Region id and name are null when no region is known; the search opens prefilled with the
     * current search text.
     */
    private fun onAddressFilterClick() {
        val region = repoRegions.getCurrentRegion()
        val params = SearchAddressSettings(
            latitude = userLocation.latitude,
            longitude = userLocation.longitude,
            regionId = region?.id,
            regionName = region?.name,
            initialQuery = getCurrentValue().searchViewText
        )
        emitValue(PickupPointsEffect.SearchAddress(params))
    }

    /**
     * Example: resumed seven minutes after pausing gives 7 >= 5 and dates reload; resumed after
     * three minutes gives no reload, and because the time is cleared first, a later resume does
     * not retry. A failed reload keeps the old dates. Only state.availableDates changes here,
     * which re-sorts the list through pointSortData.
     */
    private fun onRefreshDates() {
        lastClosedAppTime?.let {
            val timeDifference = ChronoUnit.MINUTES.between(it, Instant.now())
            lastClosedAppTime = null
            if (timeDifference >= REFRESH_TIMEOUT_MINUTES) {
                getScope().launch {
                    when (val result = intervalsInteractor.getPickupDates(false)) {
                        is Success -> {
                            updateState { copy(availableDates = result.value) }
                        }

                        is Loading -> Unit
                        is Failure -> {
                            return@launch
                        }
                    }
                }
            }
        }
    }

    /**
     * A selectedPickupsId missing from the loaded list is fetched by id, and the first result is
     * appended at the end; an empty result or a failure continues with the list as loaded.
     */
    private suspend fun onGetPickupPoints(points: List<PickupPoint>) {
        val pointsIds = mutableListOf<Int>()
        points.forEach { pickupPoint -> pointsIds.add(pickupPoint.pickupId) }

        // Если выбранного пункта нет в списке, догружаем его отдельно
        if (selectedPickupsId > 0 && !pointsIds.contains(selectedPickupsId)) {

            val result = repoDelivery.getPickupPointsByIds(listOf(selectedPickupsId), false)

            result.onSuccess { defaultPointList ->
                val updatedList = if (defaultPointList.isNotEmpty()) {
                    points.toMutableList().apply { add(defaultPointList.first()) }
                } else points
                onCheckoutGetPickupPoints(updatedList)
            }.onFailure {
                onCheckoutGetPickupPoints(points)
            }
        } else {
            onCheckoutGetPickupPoints(points)
        }
    }

    /**
     * Loads items without dates and records the load order of ids, which the list comparator uses
     * while no dates exist.
     */
    private suspend fun onCheckoutGetPickupPoints(points: List<PickupPoint>) {
        displait.updateItems(points, false)
        displait.setDates(listOf())
        userLocationMut.value = points.map { it.pickupId }
        updateViewMode()
        updateState { copy(isLoading = false) }
        // collect does not return while userLocationMut stays active, and a MutableStateFlow never
        // completes, so the calling coroutine stays here keeping sortPoints in sync; code placed
        // after this would not run.
        run { sortAndFilterPoints.collect() }
    }

    /**
     * In checkout mode dates come first: the state and displait get them before the items, and the
     * available filters then replace the filter set.
     */
    private suspend fun onCheckoutGetAvailableDeliveryOptions(points: List<PickupPoint>) {
        when (val result = intervalsInteractor.getPickupDates(false)) {
            is Success -> {
                updateState { copy(availableDates = result.value) }
                displait.setDates(result.value)
                displait.updateItems(points, true)
                setFilters(ActiveFilters(displait.getAvailableFilters()))
                updateViewMode()
                when {
                    // A preselected filter is toggled on top of the available set, and a
                    // ScrollToFilter effect is emitted for it.
                    preselectedFilter != null -> {
                        setFilters(mutStateFlow.value.toggleFilter(preselectedFilter))
                        emitValue(PickupPointsEffect.ScrollToFilter(preselectedFilter))
                    }

                    else ->
                        updateState { copy(isLoading = false) }
                }
                // Same never-returning collection as in onCheckoutGetPickupPoints. This path does
                // not set the load order, so with no dates every point gets index -1, and the
                // stable sort keeps the filtered order.
                run { sortAndFilterPoints.collect() }
            }

            is Loading -> Unit
            is Failure -> {
                // On failure the sorting flow is never collected, so sortPoints is not filled by
                // this load.
                updateViewMode()
                updateState { copy(isLoading = false) }
                return
            }
        }
    }

    /**
     * The state lists only FilterType entries, drops SBER_BONUSES while its remote flag is off,
     * and marks each entry selected when it is in activeFilters. The raw set still goes to
     * mutStateFlow unchanged.
     */
    private fun setFilters(newFiltersList: ActiveFilters) {
        mutStateFlow.value = newFiltersList
        val filters = newFiltersList.filters.filterIsInstance<FilterType>()
            .filterNot {
                it == FilterType.SBER_BONUSES &&
                        !isFeatureEnabled(RemoteConfigKey.RC_SBER_BONUSES_ENABLED, frc)
            }
        val filtersWithSelection = filters.map {
            FilterPointWithSelection(it, newFiltersList.activeFilters.contains(it))
        }
        updateState { copy(activeFilters = filtersWithSelection) }
    }

    private fun updateSearchTitle(value: SearchAddressResult) {
        // Missing coordinates become 0.0, so the location is never null here and distance sorting
        // still applies.
        val latitude = value.response.coords?.lat ?: 0.0
        val longitude = value.response.coords?.lon ?: 0.0
        val location = LocationPoint(latitude, longitude)
        updateUserLocation(location, value.suggest.title)
    }

    private fun updateUserLocation(userLatLng: LocationPoint?, searchTitle: String) {
        updateState { copy(selectedAddress = userLatLng, searchViewText = searchTitle) }
    }

    /**
     * The selected address is set only when the saved address has both an address and coordinates;
     * otherwise it becomes null and the list falls back to order sorting.
     */
    private fun updateSelectedPoint() {
        val address = repoFastDelivery.getAddress()
        updateState {
            val oldState = this
            val point = address?.takeIf { it.hasAddressAndCoordinates() }
            val userLatLng = point?.let { LocationPoint(it.latitude, it.longitude) }
            oldState.copy(selectedAddress = userLatLng)
        }
    }

    /**
     * No saved address also gives an empty string.
     */
    private fun updateSearchViewText() {
        updateState {
            val oldState = this
            oldState.copy(
                searchViewText = repoFastDelivery.getAddress()?.buildAddressWithoutCity()
                    // При открытии из истории заказов указываем пустую строку
                    ?.takeIf { sourceMode != CheckoutEntryPoint.ORDER_HISTORY } ?: "")
        }
    }

    /** The web map's center: the point the address search starts from. */
    fun onMapCenterChanged(center: LocationPoint) {
        userLocation = center
    }

    /**
     * Read by onRefreshDates when the screen comes back.
     */
    private fun pausedAt() {
        lastClosedAppTime = Instant.now()
    }

    /**
     * isOnMap reports the page visible at the time of the tap; addToCart decides whether the
     * details open expanded.
     */
    private fun selectPoint(point: PickupPoint, addToCart: Boolean) {
        emitValue(
            PickupPointsEffect.ShowDetails(
                point = point,
                userLocationPoint = getCurrentValue().selectedAddress,
                isNeedExpanded = addToCart,
                isOnMap = getCurrentValue().selectedPage == ListMapMode.MAP
            )
        )
    }

    private fun takeOrderHere(point: PickupPoint) {
        emitValue(PickupPointsEffect.TakeAwayFromHere(point))
    }

    /**
     * With a selected location, each point is paired with its distance in meters and sorted
     * nearest first, with ties broken by date order; without one the list comparator applies.
     * Kotlin's sortedWith is stable, so points that compare equal keep their filtered order.
     */
    private fun sortAndFilterPoints(
        oldList: List<PickupPoint>,
        selectedDates: List<Int>,
        userLocation: LocationPoint?,
        pointsInitialOrder: List<Int>
    ): List<PickupPoint> {
        val newList =
            if (userLocation != null) {
                oldList.map {
                    it to LocationUtils.distanceMeters(
                        userLocation,
                        LocationPoint(
                            it.latitude,
                            it.longitude
                        )
                    )
                }.sortedWith(PointsOrderComparator(DistanceComparator(), selectedDates))
                    .map { it.first }
            } else {
                oldList.sortedWith(ListOrderComparator(selectedDates, pointsInitialOrder))
            }
        return newList
    }

    private fun clearAddressFilter() {
        updateUserLocation(null, "")
    }

    /**
     * Bundles the sort inputs; pointsInitialOrder is the load order of pickup ids.
     */
    data class PointsSortData(
        val datesIds: List<Int>,
        val userLocation: LocationPoint?,
        val pointsInitialOrder: List<Int>
    )

    /**
     * Orders pairs by their distance, nearest first.
     */
    private class DistanceComparator : Comparator<Pair<PickupPoint, Double>> {
        override fun compare(o1: Pair<PickupPoint, Double>, o2: Pair<PickupPoint, Double>) =
            o1.second.compareTo(
                o2.second
            )
    }

    private class PointsOrderComparator(
        val distanceComparator: DistanceComparator,
        val selectedDates: List<Int>,
    ) : Comparator<Pair<PickupPoint, Double>> {

        override fun compare(
            o1: Pair<PickupPoint, Double>,
            o2: Pair<PickupPoint, Double>,
        ) =
            when (val distanceResult = distanceComparator.compare(o1, o2)) {
                // Only exact distance ties consult the date order. Example: selectedDates [7, 3]
                // gives index 1 for point 3 and 3 (size + 1) for an absent point 9, so 3 comes
                // first; two absent points tie.
                0 -> {
                    val firstIndex = selectedDates.indexOf(o1.first.pickupId)
                        .takeIf { it >= 0 } ?: (selectedDates.size + 1)
                    val secondIndex = selectedDates.indexOf(o2.first.pickupId)
                        .takeIf { it >= 0 } ?: (selectedDates.size + 1)
                    firstIndex.compareTo(secondIndex)
                }

                else -> distanceResult
            }

    }

    private class ListOrderComparator(
        val selectedDates: List<Int>,
        val pointsInitialOrder: List<Int>
    ) : Comparator<PickupPoint> {

        override fun compare(
            o1: PickupPoint,
            o2: PickupPoint
        ): Int {
            // With no dates the load order is used, and a point absent from it gets -1, so it
            // sorts before listed ones. Example: load order [5, 2, 8] puts 5 before 8. With dates,
            // absent points get size + 1 and go last.
            val firstIndex = when (selectedDates.isEmpty()) {
                true -> pointsInitialOrder.indexOf(o1.pickupId)
                else -> selectedDates.indexOf(o1.pickupId)
                    .takeIf { it >= 0 } ?: (selectedDates.size + 1)
            }

            val secondIndex = when (selectedDates.isEmpty()) {
                true -> pointsInitialOrder.indexOf(o2.pickupId)
                else -> selectedDates.indexOf(o2.pickupId)
                    .takeIf { it >= 0 } ?: (selectedDates.size + 1)
            }

            return firstIndex.compareTo(secondIndex)
        }
    }

    private fun hideLoading() {
        updateState { copy(isLoading = false) }
    }

    override fun handleAction(msg: PickupPointsEvent) {
        // Every event clears the loading flag before it is handled.
        hideLoading()
        when (msg) {
            is PickupPointsEvent.SetNewSelectedAddress -> updateSearchTitle(msg.searchResult)
            is PickupPointsEvent.OnFilterClick -> onFilterClicked(msg.filter)
            is PickupPointsEvent.OnSegmentedControlClick -> {
                // Any index other than the map's ordinal selects the list.
                if (msg.index == ListMapMode.MAP.ordinal) {
                    onMapClick()
                } else {
                    onListClick()
                }
            }

            is PickupPointsEvent.ClearSearch -> clearAddressFilter()
            is PickupPointsEvent.OpenSearch -> onAddressFilterClick()
            is PickupPointsEvent.TakeAwayFromHereClick -> takeOrderHere(msg.point)
            is PickupPointsEvent.ShowDetails -> selectPoint(
                msg.point,
                msg.shouldExpand
            )

            is PickupPointsEvent.RefreshDates -> onRefreshDates()
            is PickupPointsEvent.UpdateBackgroundTime -> pausedAt()
        }
    }

    private companion object {
        // Через сколько минут в фоне обновлять даты доставки
        const val REFRESH_TIMEOUT_MINUTES = 5L
    }

    // The base model's members under the names this model calls them by.
    @JvmName("stateFlow") private fun getState() = state
    @JvmName("modelScope") private fun getScope() = scope
    private fun getCurrentValue() = currentState()
}

/**
 * Short alias for id, used by the sort comparators and the id lookups.
 */
private val PickupPoint.pickupId: Int get() = id
