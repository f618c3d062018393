/*
 * Exposes the detail screen state as a StateFlow that starts at Loading and moves to Loaded, Done
 * or Error depending on repository results. When no subscription is passed in, construction
 * immediately fetches the subscription for orderId. loadSubscription fetches by numeric id and
 * signals only Done on success.
 */
package talvirio.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.format.errorMessageOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import offers.subscription.TalviRioDataSource
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo

class TalviRioDetailViewModel(
    val orderId: String,
    subscription: TalviRioRepo?,
    private val repository: TalviRioDataSource
) : ViewModel() {

    private val _state =
        MutableStateFlow<TalviRioDetailState>(TalviRioDetailState.Loading)
    val stateFlow = _state.asStateFlow()

    private var subscription: TalviRioRepo? = null

    init {
        this.subscription = subscription

        // A non-null subscription skips the fetch, so the state stays at Loading.
        subscription ?: loadOrderSubscription()
    }

    fun loadSubscription(subId: Int) {
        viewModelScope.launch {
            repository.fetchSubscription(subId.toString()).apply {
                onSuccess {
                    _state.value = TalviRioDetailState.Done
                }

                // Any failure becomes Error carrying a message built from the exception.
                exceptionOrNull()?.let { e ->
                    _state.value =
                        TalviRioDetailState.Error((e as Exception).errorMessageOf())
                }
            }
        }
    }

    fun loadOrderSubscription() {
        viewModelScope.launch {
            repository.fetchSubscription(orderId).apply {
                onSuccess {
                    // Loaded carries the fetched value; the private subscription field is left
                    // unchanged.
                    _state.value = TalviRioDetailState.Loaded(it)
                }

                exceptionOrNull()?.let { e ->
                    _state.value =
                        TalviRioDetailState.Error((e as Exception).errorMessageOf())
                }
            }

        }
    }
}
