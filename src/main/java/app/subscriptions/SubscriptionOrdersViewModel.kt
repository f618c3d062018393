/*
 * Drives the subscription orders screen by publishing OrdersState through uiState.
 * fetchSubscriptions first checks a remote config flag that switches straight to Reduced.
 * Otherwise it requests the active and cancelled lists in parallel and keeps them in two fields.
 * From those fields it chooses Absent, the active view or the cancelled view. applyFilter later
 * switches between the two views, reusing a stored list or requesting one when its field is null.
 */
package app.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfig
import app.flow3.DiscountRules
import app.flow3.ScopedJobCache
import app.config.RemoteConfigKey
import app.format.errorMessageOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import offers.subscription.TalviRioDataSource
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo

class SubscriptionOrdersViewModel(
    private val remoteConfig: RemoteConfig,
    private val talviRioRepo: TalviRioDataSource,
) : ViewModel() {

    private val jobCache: DiscountRules = ScopedJobCache(viewModelScope)

    private val state = MutableStateFlow<OrdersState>(OrdersState.Loading)
    val uiState: StateFlow<OrdersState> = state.asStateFlow()

    /**
     * Null means not loaded or the last request failed. A non-null list, even an empty one, is
     * shown by the view functions without a new request.
     */
    private var activeSubscriptions: List<TalviRioRepo>? = null
    private var cancelledSubscriptions: List<TalviRioRepo>? = null

    /**
     * Returns the job that jobCache gives for this fixed key, passing isReset on.
     */
    fun fetchSubscriptions(isReset: Boolean = false): Job =
        jobCache.jobFor("get_subscription_orders", isReset) {
            // When the flag is on, neither list is requested and the stored fields keep their
            // earlier values.
            if (remoteConfig.isEnabled(RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_REDUCED)) {
                state.update { OrdersState.Reduced }
                return@jobFor
            }

            // Both lists are requested in parallel
            val activeDeferred = async { talviRioRepo.fetchSubscriptions(true) }
            val cancelledDeferred = async { talviRioRepo.fetchSubscriptions(false) }
            // The cancelled request is already running while this one is awaited, so the two lists
            // load concurrently.
            val activeResult = activeDeferred.await()
            activeResult.onSuccess { subscriptions ->
                activeSubscriptions = subscriptions
            }
            activeResult.onFailure { throwable ->
                activeSubscriptions = null
                state.update {
                    // A failed request replaces the state with its message; the branch below keeps
                    // it unless the other list has items to show.
                    OrdersState.Failed((throwable as Exception).errorMessageOf())
                }
            }

            val cancelledResult = cancelledDeferred.await()
            cancelledResult.onSuccess { subscriptions ->
                cancelledSubscriptions = subscriptions
            }
            // If both requests fail, this message replaces the one set for the active list.
            cancelledResult.onFailure { throwable ->
                cancelledSubscriptions = null
                state.update {
                    OrdersState.Failed((throwable as Exception).errorMessageOf())
                }
            }

            // Null and empty count alike here, so Absent is shown only when neither list has any
            // items and both requests succeeded.
            if (activeSubscriptions.isNullOrEmpty() && cancelledSubscriptions.isNullOrEmpty()) {
                if (activeResult.isSuccess && cancelledResult.isSuccess) state.update { OrdersState.Absent }
            } else if (!activeSubscriptions.isNullOrEmpty()) {
                fetchActiveSubscriptions()
            } else {
                fetchCancelledSubscriptions()
            }
        }

    /**
     * Only resets the published state, and starts no request.
     */
    fun setLoading() {
        state.update { OrdersState.Loading }
    }

    /**
     * Launched as a separate coroutine, so the state may change after the fetchSubscriptions job
     * has finished.
     */
    private fun fetchActiveSubscriptions() {
        viewModelScope.launch {
            // A list already loaded by fetchSubscriptions is shown without a new request
            activeSubscriptions?.let { subscriptions ->
                state.update {
                    OrdersState.LoadedState(
                        SubscriptionFilter.ACTIVE,
                        subscriptions,
                    )
                }
                return@launch
            }

            // Reached only when the field is null. The result is not stored back, so the next call
            // requests the list again.
            talviRioRepo.fetchSubscriptions(true)
                .onSuccess { subscriptions ->
                    state.update {
                        OrdersState.LoadedState(
                            SubscriptionFilter.ACTIVE,
                            subscriptions,
                        )
                    }
                }
                .onFailure { throwable ->
                    state.update {
                        OrdersState.Failed(
                            (throwable as Exception).errorMessageOf(),
                        )
                    }
                }
        }
    }

    private fun fetchCancelledSubscriptions() {
        viewModelScope.launch {
            // A list already loaded by fetchSubscriptions is shown without a new request
            cancelledSubscriptions?.let { subscriptions ->
                state.update {
                    OrdersState.LoadedState(
                        SubscriptionFilter.CANCELLED,
                        subscriptions,
                    )
                }
                return@launch
            }

            talviRioRepo.fetchSubscriptions(false)
                .onSuccess { subscriptions ->
                    state.update {
                        OrdersState.LoadedState(
                            SubscriptionFilter.CANCELLED,
                            subscriptions,
                        )
                    }
                }
                .onFailure { throwable ->
                    state.update {
                        OrdersState.Failed(
                            (throwable as Exception).errorMessageOf(),
                        )
                    }
                }
        }
    }

    /**
     * ALL leaves the current state and stored lists as they are.
     */
    fun applyFilter(filter: SubscriptionFilter) {
        when (filter) {
            SubscriptionFilter.ACTIVE -> {
                fetchActiveSubscriptions()
            }

            SubscriptionFilter.CANCELLED -> {
                fetchCancelledSubscriptions()
            }

            SubscriptionFilter.ALL -> {}
        }
    }

    companion object
}
