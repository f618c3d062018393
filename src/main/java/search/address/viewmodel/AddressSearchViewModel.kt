package search.address.viewmodel

import app.address.AddressSearchState
import app.address.SearchAction
import app.address.SearchEffect
import app.address.SearchStatus
import app.address.SearchSuggest
import app.region.GeocodeResult
import app.region.LocationModel
import app.flow3.JobHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import regions.data.GeocodingRepository
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

/**
 * ViewModel для поиска адреса (MVI).
 *
 * Наследуется от [StateViewModel] с типа-параметрами [SearchAction], [SearchEffect], [AddressSearchState].
 */
class AddressSearchViewModel(
    private val settings: SearchAddressSettings?,
    private val searchMode: AddressSearchMode?,
    private val skipHouseCheck: Boolean,
    private val repoRegions: RegionRepository,
    private val repoGeocoding: GeocodingRepository,
    private val remoteConfig: RemoteConfig,
) : StateViewModel<AddressSearchState, SearchAction, SearchEffect>(AddressSearchState()) {

    // Tracker для выполнения запросов с отслеживанием отмены
    private val jobTracker = JobHolder()

    // StateFlow для debounce запроса
    private val queryFlow = MutableStateFlow("")

    // Хранилище последнего запроса для предотвращения дубликатов
    private var lastQuery: String? = null

    init {
        // Инициализация начального запроса (если был предоставлен)
        val initialQuery = settings?.initialQuery ?: ""
        // Goes through the normal Query path, so the initial text is also debounced and searched
        // when coordinates are present.
        dispatch(SearchAction.Query(initialQuery))

        // Подписка на debounce для поисковых запросов
        scope.launch {
            // Being a StateFlow, equal consecutive texts are never re-emitted, and debounce keeps
            // only the last text typed within the configured delay.
            queryFlow
                .debounce(remoteConfig.getLong(RemoteConfigKey.RC_ADDRESS_SUGGEST_DEBOUNCE_TIME))
                .collect { query ->
                    if (settings?.latitude != null && settings.longitude != null && query != lastQuery) {
                        searchHouses(query, settings.latitude!!, settings.longitude!!)
                        // Cleared only after a search has run, so a skipped query keeps blocking
                        // later emissions of the same text until a different query goes through.
                        lastQuery = null
                    }
                }
        }
    }

    /**
     * Обработка действия пользователя.
     *
     * Маршрутизирует действия на соответствующие обработчики.
     *
     * @param action Действие пользователя из [SearchAction]
     */
    override fun handleAction(action: SearchAction) {
        when (action) {
            is SearchAction.Query -> {
                // Обновление состояния запроса
                updateState { copy(query = action.text) }
                // Передача запроса в debounce flow
                queryFlow.value = action.text
            }
            is SearchAction.SelectSuggestion -> {
                // Выбор подсказки по адресу
                selectSuggestion(action.index)
            }
            is SearchAction.ClearQuery -> {
                // Очистка запроса
                updateState { copy(query = "", suggests = emptyList()) }
                queryFlow.value = ""
            }
        }
    }

    /**
     * Проверка, есть ли номер дома в адресе.
     */
    private fun hasHouseNumber(geocode: GeocodeResult): Boolean {
        // Only WITH_HOUSE mode requires a house number; every other mode, including a null mode,
        // accepts the address.
        return when (searchMode) {
            AddressSearchMode.WITH_HOUSE -> {
                geocode.building?.isNotBlank() == true
            }
            else -> true
        }
    }

    /**
     * Проверка, находится ли адрес в выбранном регионе.
     */
    private suspend fun isInSelectedRegion(geocode: GeocodeResult): Boolean {
        // When the flag is set, the region lookup is skipped entirely and every address counts as
        // in region.
        if (skipHouseCheck) return true

        // Missing coordinates fall back to 0.0, 0.0, so the region lookup still runs for that
        // point.
        val lat = geocode.coords?.lat ?: 0.0
        val lng = geocode.coords?.lon ?: 0.0
        val regionId = countHousesNear(lat, lng)
        val expectedRegionId = settings?.regionId
        // With no expected region set, any address passes; a lookup failure gives -1, which
        // matches no expected region.
        return expectedRegionId == null || expectedRegionId == regionId
    }

    /**
     * Получение ID региона по координатам, или -1 при ошибке.
     */
    private suspend fun countHousesNear(latitude: Double, longitude: Double): Int {
        // Any non-Success result is treated as region -1 rather than thrown.
        return repoRegions.findNearestLocation(latitude, longitude).getOrNull()?.id ?: -1
    }

    /**
     * Выбор подсказки по адресу.
     */
    private fun selectSuggestion(index: Int) {
        scope.launch {
            // An index outside the current suggestions is ignored with no effect.
            val suggest = currentState().suggests.getOrNull(index) ?: return@launch
            val suggestItem = SearchSuggestItem(
                suggest.title,
                suggest.subtitle,
                suggest.displayText,
                suggest.original
            )
            var geocodeResult = suggestItem.original

            // UI получил адрес - можем сразу отобразить
            dispatch(SearchAction.Query(suggestItem.title))
            // Set right after dispatching the title so that, once the debounce delay passes, the
            // collector sees the title equal to this value and skips a fresh suggestion search for
            // the chosen address.
            lastQuery = suggestItem.title

            // Проверяем, выбрали ли дом
            if (!hasHouseNumber(geocodeResult)) {
                setStatusEffect(SearchStatus.EMPTY_HOUSE)
                return@launch
            }

            // Проверяем, находится ли адрес в выбранном регионе
            if (!isInSelectedRegion(geocodeResult)) {
                setStatusEffect(SearchStatus.WRONG_REGION)
                return@launch
            }

            // Если нужно получить подробный адрес
            if (remoteConfig.isEnabled(RemoteConfigKey.RC_IS_WEB_MAP_AVAILABLE)) {
                val fullAddress = geocodeResult.uri
                if (!fullAddress.isNullOrEmpty()) {
                    // A failed or empty detailed geocode keeps the suggestion's own result, so
                    // selection still completes.
                    // The Java interface answers untyped: its implementation (RegionSourceImpl) returns Result<GeocodeResult>.
                    @Suppress("UNCHECKED_CAST")
                    val detailedResult = (repoGeocoding.getByCode(fullAddress) as Result<GeocodeResult>).getOrNull()
                    if (detailedResult != null) {
                        geocodeResult = detailedResult
                    }
                }
            }

            // Отправляем результат
            updateState { copy(error = null) }
            emitValue(
                SearchEffect.AddressSelected(
                    SearchAddressResult(
                        response = geocodeResult,
                        suggest = suggestItem
                    )
                )
            )
        }
    }

    /**
     * Выполнить поиск адреса.
     */
    private fun searchHouses(query: String, centerLat: Double, centerLng: Double) {
        // Queries under 3 characters clear the suggestions and skip the network call; for example,
        // "ab" shows an empty list.
        if (query.length < 3) {
            updateState { copy(suggests = emptyList()) }
            return
        }

        scope.launch {
            // The same flag that enables detailed geocoding on selection also picks the map search
            // here.
            @Suppress("UNCHECKED_CAST")
            val result = (if (remoteConfig.isEnabled(RemoteConfigKey.RC_IS_WEB_MAP_AVAILABLE)) {
                repoGeocoding.getGeocodeSuggests(query, centerLat, centerLng)
            } else {
                repoGeocoding.updatePosition(query, centerLat, centerLng)
            }) as Result<List<GeocodeResult>>

            // Results for a text that is no longer current are dropped.
            if (queryFlow.value != query) return@launch

            result.onSuccess { geocodes ->
                if (geocodes.isEmpty() && query.isNotEmpty()) {
                    setStatusEffect(SearchStatus.NOT_FOUND)
                } else {
                    val suggestions = geocodes
                        .filter { it.streetAddress.isNotBlank() }
                        .take(10)
                        .map { geocode ->
                            SearchSuggest(
                                title = geocode.streetAddress,
                                subtitle = geocode.shortAddress,
                                displayText = geocode.label ?: "",
                                original = geocode
                            )
                        }
                    updateState { copy(suggests = suggestions, error = null) }
                }
            }.onFailure {
                setStatusEffect(SearchStatus.NOT_FOUND)
            }
        }.also { jobTracker.setJob(it) }
    }

    /**
     * Установка статуса ошибки.
     */
    private fun setStatusEffect(status: SearchStatus) {
        updateState { copy(error = status) }
    }

    /**
     * Сброс состояния при очистке ViewModel.
     */
    override fun onCleared() {
        // State is reset before the parent cleanup runs.
        updateState {
            copy(
                suggests = emptyList(),
                error = null,
                query = ""
            )
        }
        super.onCleared()
    }

    companion object
}
