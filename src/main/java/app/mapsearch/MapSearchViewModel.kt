/*
 * Drives a pharmacy search screen that has a map tab and a list tab. It keeps the viewport
 * corners, the camera center, separate filter states for each tab and the search query, and
 * exposes them as state flows. One-shot commands (camera moves, map points, list and map
 * refreshes, pharmacy selection) go out through buffered shared flows. Map bounds changes, address
 * selection, tab switches and filter clicks all end in refreshActiveTab, which reloads map points
 * or signals the list. reset starts a new session and clears flags, filters, points and the query,
 * and work is launched through the delegated JobManager's launchTagged.
 */
package app.mapsearch

import app.cart.pricing.CartCommonInteractor
import app.cart2.CartCoordinatesRepo
import app.flow4.CartStorageConfig
import app.version.LocationType
import app.pharmacy.model.PharmacyMapRepo
import app.pharmacy.model.PharmacyRepo as Pharmacy
import app.ui.createBuffer
import java.util.UUID
import app.config.RemoteConfig
import events.EventWrapper
import filters.FilterPoint
import filters.FilterState
import filters.toFilterItems
import filters.toRequestFilters
import jobs.JobManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.flow2.LocationRequester
import app.version.MapZoomMode as MoveEffectZoom
import app.pickuppoints.ListMapMode
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import search.address.viewmodel.SearchAddressResult
import app.region2.CartLimitsProvider
import app.region2.CartSettings

class MapSearchViewModel(
    private val repoRegions: RegionRepository,
    private val repoCheckout: CartStorageConfig,
    private val locationRepo: LocationRequester,
    private val cartCommonInteractor: CartCommonInteractor,
    private val compareRegionUseCase: CartSettings,
    private val getPharmacyUseCase: CartLimitsProvider,
    private val remoteConfig: RemoteConfig,
    jobManager: JobManager,
) : JobManager by jobManager {

    /**
     * Sent with every map points request; only reset replaces it.
     */
    private var sessionId = createSessionId()

    /**
     * Both corners stay at LocationPoint() until the first onMapBoundsChanged, and loadMapPoints
     * uses them as default bounds when refreshActiveTab calls it.
     */
    private var topLeft = LocationPoint()
    private var bottomRight = LocationPoint()

    /**
     * Starts at the current region's coordinates, or CartCoordinatesRepo() when no region is
     * known. onMapBoundsChanged later overwrites it with the viewport midpoint, and
     * buildSearchAddressSettings reads it.
     */
    private var cameraCenter = repoRegions.getCurrentRegion().let { region ->
        if (region != null) CartCoordinatesRepo(region.latitude, region.longitude) else CartCoordinatesRepo()
    }

    /**
     * Each event flow comes from createBuffer and is exposed read-only through asSharedFlow;
     * values are wrapped in EventWrapper.
     */
    private val moveEffectFlow = createBuffer<EventWrapper<MoveEffect>>()
    val moveEffects = moveEffectFlow.asSharedFlow()

    private val mapPointsFlow = createBuffer<EventWrapper<LocationPoint>>()
    val mapPoints = mapPointsFlow.asSharedFlow()

    private val addressClearedFlow = createBuffer<EventWrapper<Boolean>>()
    val addressCleared = addressClearedFlow.asSharedFlow()

    private val listRefreshFlow = createBuffer<EventWrapper<Boolean>>()
    val listRefresh = listRefreshFlow.asSharedFlow()

    private val pharmacySelectionFlow = createBuffer<EventWrapper<Pharmacy>>()
    val pharmacySelection = pharmacySelectionFlow.asSharedFlow()

    private val mapRefreshFlow = createBuffer<EventWrapper<Boolean>>()
    val mapRefresh = mapRefreshFlow.asSharedFlow()

    /** Состояние фильтров карты. */
    private var mapFilterState = FilterState(remoteConfig)

    /** Состояние фильтров списка. */
    private var listingFilterState = FilterState(remoteConfig)

    /** Состояние активной вкладки + его фильтры. */
    data class TabAndFilterState(
        val selectedPage: ListMapMode = ListMapMode.MAP,
        val mapFilters: List<FilterPoint> = listOf<FilterPoint>(),
        val listingFilters: List<FilterPoint> = listOf<FilterPoint>(),
    )

    /**
     * selectedPage decides whether refreshActiveTab reloads map points or signals the list.
     */
    private val tabAndFilterStateFlow = MutableStateFlow(TabAndFilterState())
    val tabAndFilterState = tabAndFilterStateFlow.asStateFlow()

    private val queryStateFlow = MutableStateFlow("")
    val queryFlow = queryStateFlow.asStateFlow()

    // ===================================== Состояние ViewModel =====================================

    /**
     * Состояние списка аптек на карте.
     *
     * @property pharmacies список аптек
     * @property isLoading признак загрузки данных
     */
    data class PointsState(val pharmacies: List<PharmacyMapRepo> = emptyList(), val isLoading: Boolean = true,)

    private val pointsStateFlow = MutableStateFlow(PointsState())
    val pointsState = pointsStateFlow.asStateFlow()

    /**
     * initialLoad and searchActive are both cleared after the first successful map load.
     * initialLoad allows the auto-focus on the cart's pickup point, and searchActive blocks it.
     */
    private var initialLoad = true

    private var searchActive = false

    /** Следующий переход камеры выполняется к масштабу города. */
    private var zoomToCityPending = false

    /**
     * Set only in invalidateListingTabData when a location refresh is requested.
     */
    private var cityFromSearch: CartCoordinatesRepo? = null

    /**
     * Set from a selected address's coordinates and cleared when the address is cleared.
     */
    private var fallbackCenter: CartCoordinatesRepo? = null

    private fun createSessionId(): String = UUID.randomUUID().toString()

    /**
     * Takes a snapshot of the camera center, the current region's id and name, and the current
     * query text.
     */
    fun buildSearchAddressSettings(): SearchAddressSettings {
        val region = repoRegions.getCurrentRegion()
        return SearchAddressSettings(
            cameraCenter.lat,
            cameraCenter.lon,
            region?.id,
            region?.region,
            queryFlow.value,
        )
    }

    /**
     * Returns cityFromSearch when location permission is granted and location is enabled,
     * otherwise fallbackCenter. Either one can be null.
     */
    fun getActiveCenter(): CartCoordinatesRepo? {
        return if (hasLocationPermission() && isLocationEnabled()) {
            cityFromSearch
        } else {
            fallbackCenter
        }
    }

    fun isLocationEnabled(): Boolean = locationRepo.isBusy()

    fun hasLocationPermission(): Boolean = locationRepo.isReady()

    /** Переключает активную вкладку, с автоматической инвалидацией данных вкладки. */
    fun selectTab(page: ListMapMode) {
        // Selecting the tab that is already active does nothing, so its filters are kept.
        if (page == tabAndFilterStateFlow.value.selectedPage) return
        // Both filter states are recreated, so any tab switch drops the filters of both tabs.
        listingFilterState = FilterState(remoteConfig)
        mapFilterState = FilterState(remoteConfig)
        tabAndFilterStateFlow.update {
            it.copy(
                selectedPage = page,
                mapFilters = mapFilterState.current(),
                listingFilters = listingFilterState.current(),
            )
        }
        // A fresh device location is requested only when switching to the list tab.
        refreshActiveTab(page == ListMapMode.LIST)
    }

    /** Применяет список фильтров вкладки "Список". */
    fun applyListingFilters(filters: List<*>) {
        tabAndFilterStateFlow.update {
            // The merged result replaces the listing filters; unlike onFilterClicked, no reload is
            // started.
            it.copy(listingFilters = listingFilterState.merge(filters.toFilterItems()))
        }
    }

    /** Переключает фильтр карты или списка и обновляет данные активной вкладки. */
    fun onFilterClicked(filter: FilterPoint, isMapFilter: Boolean) {
        tabAndFilterStateFlow.update {
            if (isMapFilter) {
                it.copy(mapFilters = mapFilterState.toggle(filter))
            } else {
                it.copy(listingFilters = listingFilterState.toggle(filter))
            }
        }
        // Reloads whichever tab is active, even when the toggled filter belongs to the other tab.
        refreshActiveTab()
    }

    /** Сбрасывает состояние ViewModel. */
    fun reset(query: String?, searchActive: Boolean) {
        sessionId = createSessionId()
        initialLoad = true
        this.searchActive = searchActive
        mapFilterState = FilterState(remoteConfig)
        listingFilterState = FilterState(remoteConfig)
        tabAndFilterStateFlow.update {
            // A non-null query seeds the map filters from initialFilters, or an empty list when
            // that returns null. It also sets zoomToCityPending, so the next camera move zooms to
            // the city.
            val mapFilters = if (query != null) {
                zoomToCityPending = true
                mapFilterState.initialFilters(query) ?: emptyList()
            } else {
                emptyList()
            }
            TabAndFilterState(mapFilters = mapFilters)
        }
        // Points go back to the default: an empty list with isLoading true.
        pointsStateFlow.update { PointsState() }
        queryStateFlow.update { "" }
    }

    /** Tells the map to drop its selected pin and the list to load its page again (the pharmacy sheet was closed). */
    suspend fun emitMapRefresh() {
        mapRefreshFlow.emit(EventWrapper(true))
    }

    /**
     * Asks the list to load its page again.
     */
    suspend fun requestListRefresh() {
        listRefreshFlow.emit(EventWrapper(true))
    }

    /** Карта сообщила о пересдвинутых границах — запрашиваем аптеки для нового вьюпорта. */
    fun onMapBoundsChanged(topLeft: LocationPoint, bottomRight: LocationPoint) {
        this.topLeft = topLeft
        this.bottomRight = bottomRight
        // The center is the midpoint of the corners. For example, latitudes 56.0 and 55.0 give
        // 55.5.
        cameraCenter = CartCoordinatesRepo(
            lat = (topLeft.latitude + bottomRight.latitude) / 2,
            lon = (topLeft.longitude + bottomRight.longitude) / 2,
        )
        // Passes true as centerSet, which is handed to launchTagged.
        loadMapPoints(topLeft, bottomRight, true)
    }

    suspend fun refreshSearch() {
        // When the cart holds a pickup point id, the camera moves to that pharmacy. Otherwise it
        // moves to the user location without showing the user marker.
        if (cartCommonInteractor.cartState.value.pickupPoint.isNotEmpty()) {
            resolveCityForQuery(cartCommonInteractor.cartState.value.pickupPoint)
        } else {
            moveToUserLocation(false)
        }
    }

    suspend fun moveToUserLocation(centerVisible: Boolean) {
        val stored = cartCommonInteractor.cartState.value.delivery.coordinates
        // Without permission or enabled location, the target is the stored delivery coordinates if
        // either part is nonzero, otherwise the current region's center, otherwise null. With
        // both, one HOUSE location is requested, and any exception gives null.
        val userLocation = if (!hasLocationPermission() || !isLocationEnabled()) {
            when {
                stored.lat != 0.0 || stored.lon != 0.0 -> {
                    LocationPoint(stored.lat, stored.lon)
                }
                else -> {
                    repoRegions.getCurrentRegion()?.let { region ->
                        LocationPoint(region.latitude, region.longitude)
                    }
                }
            }
        } else {
            try {
                locationRepo.requestSingleLocation(LocationType.HOUSE) as LocationPoint?
            } catch (ignored: Exception) {
                null
            }
        }

        // A null location falls back to (0.0, 0.0).
        val target = userLocation ?: LocationPoint(0.0, 0.0)
        // The pending city zoom is used once and then cleared; later moves use TO_STREET.
        val zoom = if (zoomToCityPending) {
            zoomToCityPending = false
            MoveEffectZoom.TO_CITY
        } else {
            MoveEffectZoom.TO_STREET
        }
        moveEffectFlow.emit(
            EventWrapper(
                MoveEffect(
                    toPoint = target,
                    zoom = zoom,
                    showUserPosition = centerVisible,
                )
            )
        )
    }

    suspend fun onAddressSelected(result: SearchAddressResult?) {
        // Read before the query is overwritten, so addressCleared fires only when a non-empty
        // query gets cleared.
        val hadQuery = queryFlow.value.isNotEmpty()
        // The query becomes the suggestion title, or empty when the result or its title is null.
        queryStateFlow.update { result?.suggest?.title ?: "" }
        if (result == null) {
            if (hadQuery) {
                addressClearedFlow.emit(EventWrapper(true))
            }
            fallbackCenter = null
            return
        }
        // With no current region, the method returns after updating the query and does not move
        // the camera.
        val region = repoRegions.getCurrentRegion() ?: return
        val coordinates = result.response.coords
        val target: LocationPoint
        // fallbackCenter is updated only when the response has coordinates. Otherwise the camera
        // goes to the region center and fallbackCenter keeps its old value.
        if (coordinates != null) {
            target = LocationPoint(coordinates.lat, coordinates.lon)
            fallbackCenter = target.toPoint()
        } else {
            target = LocationPoint(region.latitude, region.longitude)
        }
        compareRegionUseCase.selectRegion(region.code, false)
        refreshActiveTab()
        moveEffectFlow.emit(EventWrapper(MoveEffect(target, MoveEffectZoom.TO_BUILDING, false)))
        mapPointsFlow.emit(EventWrapper(target))
    }

    /**
     * Loads the pharmacy with the flag true. The selection is emitted only while the map tab is
     * active; on the list tab nothing is emitted.
     */
    suspend fun focusPharmacy(pharmacyId: String) {
        val pharmacy = getPharmacyUseCase.get(pharmacyId, true)
        if (pharmacy != null && tabAndFilterState.value.selectedPage == ListMapMode.MAP) {
            pharmacySelectionFlow.emit(EventWrapper(pharmacy))
        }
    }

    private suspend fun resolveCityForQuery(query: String) {
        // Uses the same one-shot city zoom as moveToUserLocation, but defaults to TO_BUILDING.
        val zoom = if (zoomToCityPending) {
            zoomToCityPending = false
            MoveEffectZoom.TO_CITY
        } else {
            MoveEffectZoom.TO_BUILDING
        }
        // query holds the cart's pickup point id. When no pharmacy is found, no camera move is
        // emitted.
        val pharmacy = getPharmacyUseCase.get(query)
        if (pharmacy != null) {
            moveEffectFlow.emit(EventWrapper(MoveEffect(pharmacy.coordinates.toLocationPoint(), zoom, false)))
        }
    }

    /**
     * On the map tab, points reload over the last viewport; on the list tab,
     * invalidateListingTabData takes over.
     */
    private fun refreshActiveTab(refreshLocation: Boolean = false) {
        if (tabAndFilterState.value.selectedPage == ListMapMode.MAP) {
            loadMapPoints()
            return
        }
        invalidateListingTabData(refreshLocation)
    }

    private fun invalidateListingTabData(refreshLocation: Boolean): Job =
        launchTagged("invalidateListingTabData") {
            if (refreshLocation) {
                // If the location request throws, cityFromSearch becomes null, and getActiveCenter
                // then returns null.
                cityFromSearch = try {
                    (locationRepo.requestSingleLocation(LocationType.HOUSE) as LocationPoint?)?.toPoint()
                } catch (ignored: Exception) {
                    null
                }
            }
            // Emitted whether or not the location was refreshed.
            mapRefreshFlow.emit(EventWrapper(true))
        }

    private fun loadMapPoints(
        leftUp: LocationPoint = topLeft,
        rightDown: LocationPoint = bottomRight,
        centerSet: Boolean = false,
    ): Job = launchTagged("getMapPoints", centerSet) {
        // The request uses the current map filters. On success, the returned filters are merged
        // into mapFilterState and published back to the tab state.
        repoCheckout.getPickupPointsMap(
            sessionId,
            leftUp.toPoint(),
            rightDown.toPoint(),
            tabAndFilterStateFlow.value.mapFilters.toRequestFilters(),
        ).onSuccess { points ->
            tabAndFilterStateFlow.update {
                it.copy(mapFilters = mapFilterState.merge(points.filters.toFilterItems()))
            }
            pointsStateFlow.update {
                it.copy(
                    pharmacies = points.pharmacies.filterIsInstance<PharmacyMapRepo>(),
                    isLoading = false,
                )
            }
            // Auto-focus runs only on the first successful load after a reset, when the screen was
            // not opened from search and the cart has a pickup point.
            if (initialLoad && !searchActive && cartCommonInteractor.cartState.value.pickupPoint.isNotEmpty()) {
                focusPharmacy(cartCommonInteractor.cartState.value.pickupPoint)
            }
            initialLoad = false
            searchActive = false
        }.onFailure {
            // A failure keeps the previous pharmacies and leaves initialLoad and searchActive
            // unchanged, so a later success can still auto-focus.
            pointsStateFlow.update { it.copy(isLoading = false) }
        }
    }

    /**
     * A camera command: the target point, the zoom level, and whether to show the user position
     * marker.
     */
    data class MoveEffect(
        val toPoint: LocationPoint,
        val zoom: MoveEffectZoom,
        val showUserPosition: Boolean,
    )

}
