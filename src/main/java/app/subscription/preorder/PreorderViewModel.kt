/*
 * Loads the subscription preorder for a single order id as soon as it is created and publishes the
 * progress through a state flow. One-off outcomes go out separately as wrapped events on a
 * buffered shared flow. Submitting a cancellation first rates the order and reports success or
 * failure, then calls cancelOrder whatever the rating result was. Confirming only emits an event
 * and leaves the state as it is.
 */
package app.subscription.preorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout2.OrderRepository
import app.order.repo.CancelOrderRepo
import app.pelsara.UserRepository
import events.EventWrapper
import app.ui.FlowUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import offers.subscription.TalviRioDataSource
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success

internal class PreorderViewModel(
    private val orderId: Int,
    private val repoOrder: OrderRepository,
    private val repoTalviRio: TalviRioDataSource,
    private val repoUser: UserRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow<PreorderState>(PreorderState.Initial)
    val state = mutableState.asStateFlow()

    private val mutableEffects = FlowUtils.createBuffer<EventWrapper<PreorderAction>>()
    val effects = mutableEffects.asSharedFlow()

    init {
        // The data source takes the order number as a string, so an orderId of 42 is fetched as
        // "42".
        fetchOffers(orderId.toString())
    }

    private fun fetchOffers(orderNumber: String) {
        viewModelScope.launch {
            mutableState.value = PreorderState.Loading
            repoTalviRio.fetchSubscriptionOrder(orderNumber)
                .onSuccess { result ->
                    mutableState.value = PreorderState.Loaded(result)
                }.onFailure {
                    mutableState.value = PreorderState.Error
                }
        }
    }

    fun submitOrder(data: CancelOrderRepo) {
        viewModelScope.launch {
            mutableState.value = PreorderState.Loading
            // The rating always uses the fixed mark "0" with the user's comment, and the result
            // type decides which event is sent.
            when (repoOrder.rateOrder(orderId, "0", data.comment)) {
                is Success -> {
                    // The success event, sent with chatVisible set to false, is emitted in a child
                    // coroutine, so cancelOrder below does not wait for it.
                    viewModelScope.launch {
                        mutableEffects.emit(
                            EventWrapper(
                                PreorderAction.CancelPreOrderSuccess(orderId, false)
                            )
                        )
                    }
                }

                is Failure -> {
                    // On failure the state becomes Error, and the event is emitted inline, so
                    // cancelOrder runs only after emit returns.
                    mutableState.value = PreorderState.Error
                    mutableEffects.emit(
                        EventWrapper(
                            PreorderAction.CancelPreorderFail
                        )
                    )
                }

                else -> Unit
            }
            // Rebuilds the request with this order's id and the current user's id; the third value
            // is true only when at least one reason was given.
            repoOrder.cancelOrder(
                CancelOrderRepo(
                    orderId.toString(),
                    repoUser.getUserInfo().userId,
                    data.reasons.isNotEmpty(),
                    data.mark,
                    data.reasons,
                    data.comment,
                    data.serviceComment
                )
            )
        }
    }

    /**
     * Only sends the confirmation event for this order; the screen reacts to it.
     */
    fun confirmPreorder() {
        viewModelScope.launch {
            mutableEffects.emit(
                EventWrapper(
                    PreorderAction.ConfirmPreorderOffers(orderId)
                )
            )
        }
    }
}
