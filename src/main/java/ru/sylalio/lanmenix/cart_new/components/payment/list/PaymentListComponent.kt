/*
 * Keeps a payment-method list in step with the cart. It combines the interactor's cart state and
 * cart result flows, fetches the available payments on each relevant change and publishes them as
 * PaymentListState with a normalized selection. A failed fetch becomes a ShowError effect and
 * leaves the last state shown. User actions reach handleAction, which passes selections to the
 * shared CartCommonInteractor and emits one-shot effects.
 */
package ru.sylalio.lanmenix.cart_new.components.payment.list

import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartResult
import app.cart2.CartInitialRepo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import app.mvi.StateViewModel
import app.payment.model.PaymentCardDto
import app.payment.model.PaymentType
import app.cart.payment.findBinding
import app.checkout.DeliveryMethodsProvider

class PaymentListComponent(
    private val getPaymentsUseCase: DeliveryMethodsProvider,
    private val commonInteractor: CartCommonInteractor,
) : StateViewModel<PaymentListState, CartPaymentsListAction, PaymentListEffect>(PaymentListState.Initial) {

    init {
        // Started at construction; combine waits until both interactor flows have emitted once, so
        // the state stays Initial until then.
        observeRootState()
    }

    private fun observeRootState() {
        // Only the five listed cart fields and a changed cartResult count as changes. mapLatest
        // cancels an unfinished buildState when a newer pair arrives. filterNotNull drops failed
        // builds, so the previous state stays on screen.
        combine(
            commonInteractor.cartState
                .distinctUntilChanged { prev, curr ->
                    prev.paymentMethod == curr.paymentMethod &&
                            prev.intervalId == curr.intervalId &&
                            prev.pickupPoint == curr.pickupPoint &&
                            prev.saveCard == curr.saveCard &&
                            prev.bindingId == curr.bindingId
                },
            commonInteractor.cartResultFlow
                .distinctUntilChanged { prev, curr ->
                    prev.cartResult == curr.cartResult
                },
        ) { state, result -> state to result }
            .distinctUntilChanged()
            .mapLatest { (state, result) -> buildState(state, result.cartResult) }
            .filterNotNull()
            .onEach { newState -> updateState { newState } }
            .launchIn(scope)
    }

    private suspend fun buildState(
        cartState: CartInitialRepo,
        cartResult: CartResult,
    ): PaymentListState? {
        // The fetch result folds into three outcomes: Empty for an empty list, Data for a
        // non-empty one and null after a failure.
        return getPaymentsUseCase.fetchDeliveryIntervals(cartState, cartResult)
            .fold(
                onSuccess = { payments ->
                    if (payments.isEmpty()) {
                        return@fold PaymentListState.Empty
                    } else {
                        val grouped = payments.groupBy { it.type }
                        // When findBinding finds nothing in the fetched list, code and binding id
                        // both become empty strings, the same pair that Reset sends.
                        val selectionCandidate = payments.findBinding(
                            code = cartState.paymentMethod,
                            bindingId = cartState.bindingId,
                        )
                        val normalizedCode = selectionCandidate?.code ?: ""
                        val normalizedBindingId = selectionCandidate?.bindingId ?: ""
                        // A stored selection that findBinding does not confirm is written back.
                        // For example, a stored code with no match becomes ("", ""), so the
                        // interactor and this list hold the same selection.
                        if (normalizedCode != cartState.paymentMethod ||
                            normalizedBindingId != cartState.bindingId
                        ) {
                            commonInteractor.selectPayment(
                                paymentCode = normalizedCode,
                                bindingId = normalizedBindingId,
                            )
                        }
                        // Payments whose type is neither ONLINE nor OFFLINE appear in neither
                        // list.
                        PaymentListState.Data(
                            onlinePayments = grouped[PaymentType.ONLINE].orEmpty(),
                            offlinePayments = grouped[PaymentType.OFFLINE].orEmpty(),
                            selectedPaymentCode = normalizedCode,
                            selectedPaymentBindingId = normalizedBindingId,
                            showSaveCard = payments.hasCardStage(),
                            saveCardChecked = cartState.saveCard,
                        )
                    }
                },
                onFailure = {
                    if (it !is CancellationException) {
                        // Cancellations, such as mapLatest abandoning an older build, show
                        // nothing; any other failure emits one ShowError.
                        emitValue(PaymentListEffect.ShowError(it))
                    }
                    return@fold null
                },
            )
    }

    /**
     * True when at least one available payment has code cardOneStage or cardTwoStage; Data uses
     * this to show the save-card option.
     */
    private fun List<PaymentCardDto>.hasCardStage(): Boolean {
        return isNotEmpty() && any { payment ->
            payment.available && (payment.code == "cardOneStage" || payment.code == "cardTwoStage")
        }
    }

    /**
     * The first dot-separated segment, compared case-insensitively, picks the effect, and the
     * second is an optional filter. " Map.abc " gives OpenMap("abc"), "map" or "map." give
     * OpenMap(null), and a blank link or another first segment gives null, so nothing is emitted.
     */
    private fun parseOpenMapEffect(rawLink: String): PaymentListEffect? {
        val normalized = rawLink.trim()
        if (normalized.isEmpty()) return null
        val segments = normalized.split('.')
        val action = segments.getOrNull(0)?.lowercase()
        val params = if (segments.size > 1) segments.subList(1, segments.size) else emptyList()
        return when (action) {
            "map" -> {
                val filter = params.getOrNull(0).takeIf { !it.isNullOrEmpty() }
                PaymentListEffect.OpenMap(filter)
            }
            else -> null
        }
    }

    override fun handleAction(action: CartPaymentsListAction) {
        when (action) {
            is CartPaymentsListAction.MapLink -> parseOpenMapEffect(action.link)?.also(::emitValue)
            is CartPaymentsListAction.SelectPayment -> {
                commonInteractor.selectPayment(action.code, action.bindingId)
                emitValue(PaymentListEffect.Close)
            }
            is CartPaymentsListAction.Reset -> commonInteractor.selectPayment("", "")
            is CartPaymentsListAction.ConfirmBinding -> {
                commonInteractor.selectPayment(action.code, action.bindingId)
                emitValue(PaymentListEffect.Close)
            }
            is CartPaymentsListAction.Cancel -> emitValue(PaymentListEffect.Close)
            is CartPaymentsListAction.EnterPhone -> Unit
        }
    }
}
