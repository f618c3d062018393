/*
 * Drives an address search screen: typed queries go through onQueryChanged, which waits out typing
 * and asks the geocoding repository for results near the configured coordinates, then filters them
 * into screen state. A picked suggestion goes through onSuggestionSelected and ends in a Resolved
 * effect. In WITH_HOUSE mode the mutable inputStep field is a small state machine (street, then
 * house, then choose) that changes both the filter and what a pick does. Shortening the query
 * during the house steps resets it. A remote config flag picks which repository calls search and
 * whether a pick is looked up again by its uri.
 */
package ru.sylalio.lanmenix.searchview.compose

import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.SearchAddressResult
import search.address.viewmodel.SearchSuggestItem
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import regions.data.GeocodingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import app.region.GeocodeResult
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import search.screen.ListState
import search.screen.ScreenAction
import search.screen.SearchEffect
import search.screen.SearchScreenState
import app.address.SearchStatus

class AddressSearchViewModel(
    private val searchSettings: SearchAddressSettings,
    private val mode: AddressSearchMode,
    private val repoGeocoding: GeocodingRepository,
    private val remoteConfig: RemoteConfig,
) : StateViewModel<SearchScreenState, ScreenAction, SearchEffect>(SearchScreenState() ) {

    /**
     * Holds the pending delayed search so that each new query cancels the previous one before it
     * reaches the repository.
     */
    private var searchJob: Job? = null
    /**
     * List shown whenever the query is shorter than three characters.
     */
    private var suggestions = emptyList<SearchSuggestItem>()

    /**
     * Null outside WITH_HOUSE mode, which turns off the street and house steps: picks resolve at
     * once and the filter only needs a street address.
     */
    private var inputStep: AddressInputStep?=if (mode==AddressSearchMode.WITH_HOUSE) AddressInputStep.ENTER_STREET else null

    /**
     * Reads inputStep when it runs, so results are filtered against the step current when the
     * search finishes.
     */
    private val itemFilter:(GeocodeResult)->Boolean = { item -> isSuggestionValid(item) }


    /**
     * ENTER_STREET waits for a street pick, ENTER_HOUSE for a house number typed after the street
     * prefix, and CHOOSE_SUGGEST is reached once every result has a building, after which any pick
     * resolves.
     */
    enum class AddressInputStep {
        ENTER_STREET,
        ENTER_HOUSE,
        CHOOSE_SUGGEST,
    }


    // Once the street is chosen, only results carrying a house number are offered
    private fun isSuggestionValid(item: GeocodeResult):Boolean{
        return when(inputStep){
            // For example, a result with a street address and a null building passes in
            // ENTER_STREET but is dropped in ENTER_HOUSE.
            AddressInputStep.ENTER_HOUSE, AddressInputStep.CHOOSE_SUGGEST -> item.streetAddress.isNotBlank() && !item.building.isNullOrBlank()
            else -> item.streetAddress.isNotBlank()
        }
    }


    /**
     * With the web map flag on and a uri present, the address is fetched again by code and that
     * result is emitted, or NOT_FOUND is shown if the lookup fails; otherwise the suggestion's own
     * result is emitted at once without touching loading state.
     */
    private fun resolveAddress(suggest: SearchSuggestItem) {
        if (remoteConfig[RemoteConfigKey.RC_IS_WEB_MAP_AVAILABLE] && suggest.original.uri != null) {
            scope.launch {
                updateState { copy(isLoading = true) }

                @Suppress("UNCHECKED_CAST")
                val result = (repoGeocoding.getByCode(suggest.original.uri!!) as Result<GeocodeResult>).getOrNull()
                if (result != null) {
                    updateState { copy(isLoading = false) }
                    emitValue(SearchEffect.Resolved(SearchAddressResult(result, suggest)))
                } else {
                    updateState { withNotFound(this) }
                }
            }
        } else {
            emitValue(SearchEffect.Resolved(SearchAddressResult(suggest.original, suggest)))
        }
    }

    private fun onSuggestionSelected(suggest: SearchSuggestItem){
        when(inputStep){

            null -> resolveAddress(suggest)
            AddressInputStep.ENTER_HOUSE -> {}
            AddressInputStep.ENTER_STREET -> {

                // A street without a building moves to ENTER_HOUSE and prefills the query with the
                // street and a space, e.g. street "Main" gives "Main ".
                if(suggest.original.building.isNullOrBlank()){
                    inputStep = AddressInputStep.ENTER_HOUSE
                    val prefix = suggest.original.street.orEmpty().let{
                        if(it.isNotBlank()) "$it " else ""
                    }
                    // The state gets the prefix first, so onQueryChanged sees no shorter query and
                    // does not treat this as erasing, which would reset the step.
                    updateState { withQuery(prefix, this) }
                    onQueryChanged(prefix)
                }else{

                    // A suggestion that already has a building is final: the query shows its
                    // street and the address is resolved.
                    updateState { applySuggestionText(suggest,this)
                    }
                    resolveAddress(suggest)
                }
            }
            AddressInputStep.CHOOSE_SUGGEST -> resolveAddress(suggest)
        }
    }


    private fun applySuggestionText(suggest: SearchSuggestItem,state: SearchScreenState):SearchScreenState{
        return state.copy(searchQuery = suggest.original.street.orEmpty())
    }

    private fun resetSearch(){
        updateState { clearResults(this) }
    }

    /**
     * Clears both the list and the query and drops the loading flag, leaving inputStep unchanged.
     */
    private fun clearResults(state: SearchScreenState):SearchScreenState{
        return state.copy(
            listState = ListState.ShowList(emptyList()),
            searchQuery = "", isLoading = false
        )
    }

    private fun onQueryChanged(query:String){

        var updatedQuery = query

        // Erasing text while entering the house starts over from the street
        if (inputStep==AddressInputStep.ENTER_HOUSE||inputStep==AddressInputStep.CHOOSE_SUGGEST){
            val prevQuery = currentState().searchQuery

            // Any shorter query counts as erasing: going from "Main 12" to "Main 1" empties the
            // query and returns to the street step, or to null outside WITH_HOUSE mode.
            if(prevQuery.length>updatedQuery.length){
                inputStep = if(mode == AddressSearchMode.WITH_HOUSE)AddressInputStep.ENTER_STREET else null
                updatedQuery = ""
            }
        }

        updateState { withQuery(updatedQuery,this) }

        // Under three characters the pending search is cancelled and the suggestions list is
        // shown; e.g. "Ma" never reaches the geocoder.
        if (updatedQuery.length < 3) {
            searchJob?.cancel()
            updateState { withSuggestions(this) }
            return
        }

        searchJob?.cancel()
        searchJob = scope.launch {
            // debounce typing before querying the geocoder
            delay(500)

            // Without known coordinates the search quietly stops before loading is shown.
            val lat = searchSettings.latitude ?: return@launch
            val long = searchSettings.longitude ?: return@launch
            updateState { copy(isLoading = true) }


            // With the web map flag off, updatePosition gives the results; with it on,
            // getGeocodeSuggests does. A failed call becomes null and shows NOT_FOUND.
            val searchResult = if (!remoteConfig[RemoteConfigKey.RC_IS_WEB_MAP_AVAILABLE]) (repoGeocoding.updatePosition(updatedQuery,lat,long) as Result<List<GeocodeResult>>).getOrNull()
            else {
                (repoGeocoding.getGeocodeSuggests(
                    updatedQuery,
                    lat,
                    long
                ) as Result<List<GeocodeResult>>).getOrNull()
            }

            if (searchResult != null) {
                // Keeps only results that pass the step filter, at most the first ten.
                val handledList = searchResult.filter(itemFilter).take(10)

                when{
                    // While entering the house, no matches shows an empty list tagged with the
                    // step instead of the not-found error.
                    handledList.isEmpty() && query.isNotEmpty() && inputStep == AddressInputStep.ENTER_HOUSE->  updateState { copy(
                        listState = ListState.ShowList(emptyList(),initStep = inputStep),
                        isLoading = false
                    ) }

                    handledList.isEmpty() && query.isNotEmpty() -> updateState { withNotFound(this) }

                    else ->{
                        // When every remaining result has a building, the step moves to
                        // CHOOSE_SUGGEST, so the next pick resolves instead of being ignored.
                        val shouldUpdateInputStepToSuggest = inputStep==AddressInputStep.ENTER_HOUSE&&handledList.none { item->
                            item.building.isNullOrBlank() }

                        if (shouldUpdateInputStepToSuggest){
                            inputStep = AddressInputStep.CHOOSE_SUGGEST
                        }

                        updateState { withItems(handledList,this) }
                    }
                }
            } else {
                updateState { withNotFound(this) }
            }
        }
    }

    /**
     * Each result becomes a list item with its street address, short address and street, keeping
     * the original for resolution; the list is tagged with the current step.
     */
    private fun withItems(list:List<GeocodeResult>,state: SearchScreenState):SearchScreenState{
        return state.copy(
            listState = ListState.ShowList(
                list.map { SearchSuggestItem(it.streetAddress, it.shortAddress, it.street.orEmpty(), it) }, initStep = inputStep
            ), isLoading = false
        )
    }

    private fun withQuery(query:String,state:SearchScreenState):SearchScreenState{
        return state.copy(searchQuery = query)
    }

    private fun withSuggestions(state: SearchScreenState):SearchScreenState{
        return state.copy(listState = ListState.ShowList(suggestions))
    }

    private fun withNotFound(state: SearchScreenState):SearchScreenState{
        return state.copy(listState = ListState.Error(SearchStatus.NOT_FOUND), isLoading = false)
    }

    /**
     * Entry point from the screen: query edits, suggestion picks and resets each go to their own
     * handler.
     */
    override fun handleAction(action: ScreenAction): Unit = when (action) {
        is ScreenAction.QueryChanged -> onQueryChanged(action.query)
        is ScreenAction.SuggestionSelected -> onSuggestionSelected(action.suggestion)
        ScreenAction.ResetSearch -> resetSearch()
    }

    companion object
}
