/*
 * Turns a deep link's recipe parameter into one batch request and reports the result to the screen
 * through LiveData. handleDeepLink resets the repository, flattens the parameter into (provider
 * key, recipe id) pairs and hands them to handleMultipleErs, which sends them in a viewModelScope
 * coroutine. On success the returned cart goes to repoCart before the ER state is posted. On
 * failure an analytics event is sent and a no-result event is posted.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import `in`.AnalyticsParam

import kotlinx.coroutines.launch

import o50.DeepLink

import q50.ListUrlParam
import q50.SingleUrlParam
import q50.UrlParamValue

import rm.Analytics

import rr.CartRepo
import rr.CartRepository2

import ru.sylalio.lanmenix.core.data.model.ErState
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.dto.base.BaseDataApi
import ru.sylalio.lanmenix.core.network.dto.er.ErApiRequest
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

import sv.CartCoordinator

import v50.Event

class ErMainHandlerViewModel(
    repoEr: CartRepository2,
    private val repoCart: CartRepo,
    private val logger: CartCoordinator,
    private val analytics: Analytics,
) : ViewModel(),
    LifecycleObserver {

    private val erRepository = repoEr

    /**
     * Values are posted from the coroutine with postValue, which hands them to the main thread. If
     * two posts land before it runs, observers see only the last one.
     */
    private val _erStateData = MutableLiveData<Event<ErState>>()
    val erState: LiveData<Event<ErState>> = _erStateData

    private val _noResultEventData = MutableLiveData<Event<Unit>>()
    val noResultEvent: LiveData<Event<Unit>> = _noResultEventData

    private val _messageData = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = _messageData

    private val _loadingData = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _loadingData

    private fun handleMultipleErs(providerRecipePairs: List<Pair<String, String>>) {
        analytics.sendEvent("recipe", *arrayOf(AnalyticsParam("visit_cart", "sber")), force = true)
        // Each pair is ordered (provider, recipeId), but ErApiRequest takes the recipe id first.
        // Swapping either side would send ids as providers.
        val requests = providerRecipePairs.map { (provider, recipeId) ->
            ErApiRequest(recipeId, provider)
        }
        viewModelScope.launch {
            // Loading is set true before the request and set false in both the Success and Failure
            // branches.
            _loadingData.postValue(true)
            val result = erRepository.sendEr(
                BaseDataApi(requests)
            )
            when (result) {
                is Success -> {
                    _loadingData.postValue(false)
                    val cart = result.value.cart
                    repoCart.updateCart(cart)
                    _erStateData.postValue(Event(result.value.erState))
                }

                is Failure -> {
                    _loadingData.postValue(false)
                    analytics.sendEvent("recipe", *arrayOf(AnalyticsParam("no_result_cart", "sber")), force = true)
                    _noResultEventData.postValue(Event(Unit))
                }

                else -> Unit
            }
        }
    }

    fun handleDeepLink(deepLink: DeepLink) {
        // The reset runs before parsing, so it happens even when no request is sent.
        erRepository.reset()

        // Only the "recipe" parameter is read. A missing key gives null, which falls to the else
        // branch along with any other parameter type.
        val recipesId: UrlParamValue? = deepLink.urlParams().map()["recipe"]

        val recipeMap: Map<String, Iterable<String>>? = when (recipesId) {
            is SingleUrlParam -> {
                // a single recipe id is kept under an empty provider key
                mapOf("" to recipesId.value())
            }

            is ListUrlParam -> {
                recipesId.values()
            }

            else -> {
                logger.log(LogErrorType.MessageError("ER RECIPE map is empty"))
                null
            }
        }

        if (recipeMap != null) {
            // Pairs each provider key with every id under it, in the map's iteration order. For
            // example, {"a": ["1","2"], "b": ["3"]} gives ("a","1"), ("a","2"), ("b","3"), and so
            // three requests.
            val pairRecipeIdProviderId = recipeMap.entries.flatMap { entry ->
                entry.value.map {
                    entry.key to it
                }
            }
            handleMultipleErs(pairRecipeIdProviderId)
        }
    }
}
