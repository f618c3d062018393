/*
 * Builds the payment block's screen state from cart data and user events. Three sources are
 * combined into triples: cart state filtered by payment-relevant fields, pricing updates filtered
 * by cart result, and refresh-bus sequence numbers. PaymentFlow hands each triple to
 * requestPayments, which loads payments, picks a selection, filters and groups them, and writes
 * the selection back to the interactor when it differs. handleAction either calls the interactor,
 * edits the current state, or emits one-shot effects. Typed change amounts go through a
 * digits-only check and a debounce before reaching the interactor.
 */
package cart.payment.block

import android.text.TextUtils
import app.cart2.CartInitialRepo as Cart
import app.checkout.DeliveryMethodsProvider
import app.checkout.CartRefresher as ICartRefresher
import errors.isCriticalError
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import app.payment.model.PaymentBlockType
import app.payment.model.PaymentCardDto
import paymentutils.findBinding
import app.cart.pricing.CartResult
import app.cart.pricing.CartResultUpdate
import app.cart.pricing.CartCommonInteractor as ICartCommonInteractor
import app.flow4.CartRefreshBus as ICartRefreshBus

@OptIn(FlowPreview::class)
internal class PaymentViewModel(
    private val paymentsUseCase: DeliveryMethodsProvider,
    private val installmentPaymentsUseCase: ICartRefresher,
    private val commonInteractor: ICartCommonInteractor,
    cartRefreshBus: ICartRefreshBus
) : StateViewModel<PaymentState, PaymentEvent, PaymentEffect>(PaymentState.Initial) {

    /**
     * Last refresh-bus value seen. refreshPayments passes it back unchanged, so a manual update
     * reloads from scratch only when no Content state is shown.
     */
    private var lastSequence = 0L

    /**
     * Starts as "", so about 1.5 s after the debounce collector starts, setInstallmentAmount(0) is
     * sent. Setting an equal value again does not re-emit.
     */
    private val amountInput = MutableStateFlow("")

    /**
     * Cart selectedId from the last pass that produced payments. The initial "" means the first
     * cart with a non-empty selectedId passes pickCheapest = true.
     */
    private var lastSelectedId = ""

    init {
        // combine emits only after all three sources have emitted once. A null result from
        // requestPayments is dropped, so a non-critical error leaves the current state on screen.
        PaymentFlow(
            combine(
                commonInteractor.cartState.distinctUntilChanged(SamePaymentPredicate()),
                commonInteractor.cartResultFlow.distinctUntilChanged(SameCartPredicate()),
                cartRefreshBus.refreshes()
            ) { cart, cartResult, sequence ->
                Triple(cart, cartResult, sequence)
            },
            this
        ).onEach { state -> updateState { state } }
            .launchIn(scope)
        observeAmountDebounce()
    }

    /**
     * Returns null when the state should not change. In that case the error has already been sent
     * as an effect.
     */
    private suspend fun requestPayments(cart: Cart, cartResult: CartResult, sequence: Long): PaymentState? {
        // Reload from scratch when the refresh bus emitted a new value or no content is shown yet
        val isRefresh = !(this.lastSequence == sequence && this.getCurrentValue() is PaymentState.Content)
        this.lastSequence = sequence
        val paymentsResult = paymentsUseCase.getPayments(
            cart,
            cartResult,
            isRefresh = isRefresh
        )
        // onFailure is inline, so these returns leave requestPayments itself. Critical errors
        // replace the screen with Error.
        paymentsResult.onFailure { error ->
            if (error.isCriticalError()) {
                return PaymentState.Error
            }
            emitValue(PaymentEffect.ShowError(error))
            return null
        }
        // The failure case returned above, so this cannot throw.
        val payments = paymentsResult.getOrThrow()
        val selected = findBinding(
            payments = payments,
            cardId = cart.bindingId,
            paymentCode = cart.paymentCode,
            pickCheapest = lastSelectedId != cart.selectedId
        )
        // With no match both ids are empty. EMPTY-block payments then survive the filter only if
        // their own ids are empty too.
        val bindingId = selected?.bindingId.orEmpty()
        val paymentCode = selected?.paymentCode.orEmpty()
        val isYandexPay = selected?.isYandexPay == true

        // Payments without a block type are kept only when they are the selected one
        val sortedPayments = payments.filter { payment ->
            payment.blockType != PaymentBlockType.EMPTY || (payment.bindingId == bindingId && payment.paymentCode == paymentCode)
        }.sortedWith(PaymentOrderComparator())
        // lastSelectedId is not updated on this path, so the next pass still asks for the cheapest
        // option.
        if (sortedPayments.isEmpty()) {
            return PaymentState.Empty
        }

        lastSelectedId = cart.selectedId
        // Read before the suspending installment call. The user's installment tab survives reloads
        // and defaults to the first option's id.
        val prev = this.getCurrentValue()
        val currentState = prev as? PaymentState.Content
        val amount = cartResult.summary.total

        val install = installmentPaymentsUseCase.getInstallments(amount)

        val selectedInstallment = currentState?.selectedInstallment.orEmpty()
        // Payments without a block type are shown among the short ones
        val groups = sortedPayments.groupBy { payment ->
            if (payment.blockType == PaymentBlockType.EMPTY) PaymentBlockType.SHORT else payment.blockType
        }
        // If findBinding chose a different pair than the cart holds, the choice is written back to
        // the cart. An example is a stored binding that no longer appears in the list.
        if (bindingId != cart.bindingId || paymentCode != cart.paymentCode) {
            commonInteractor.selectPayment(paymentCode, bindingId)
        }
        // Clearing also resets amountInput, so after the debounce the interactor receives 0.
        if (!isYandexPay) {
            updateAmountInput("")
        }

        // changeAmount shows the cart's installment amount only when it is positive; 0 becomes "".
        // isNotBnpl is false only for the binding id "bnpl".
        return PaymentState.Content(
            shortPayments = groups[PaymentBlockType.SHORT].orEmpty(),
            mainPayments = groups[PaymentBlockType.MAIN].orEmpty(),
            currentBindingId = bindingId,
            currentPaymentCode = paymentCode,
            changeAmount = cart.installmentAmount.takeIf { it > 0 }?.toString().orEmpty(),
            isYandexPay = isYandexPay,
            installment = install,
            selectedInstallment = selectedInstallment.ifEmpty { install.options.firstOrNull()?.id.orEmpty() },
            isNotBnpl = bindingId != "bnpl"
        )
    }

    /**
     * Text with any non-digit, such as "12a", is ignored entirely: neither state nor flow changes.
     * The empty string passes, which the reset in requestPayments relies on.
     */
    private fun updateAmountInput(text: String) {
        if (TextUtils.isDigitsOnly(text)) {
            updateState { reduceAmount(text, this) }
            amountInput.value = text
        }
    }

    /**
     * Only Content is changed; any other state is returned as is.
     */
    private fun reduceAmount(text: String, s: PaymentState): PaymentState {
        val state = s.contentOrNull() ?: return s
        val amount = text
        return state.copy(
            changeAmount = amount
        )
    }

    /**
     * Only the OnTabClick branch calls this, so the cast holds.
     */
    private fun reduceInstallmentSelected(action: PaymentEvent, s: PaymentState): PaymentState {

        val state = s.contentOrNull() ?: return s
        val action = action as PaymentEvent.OnTabClick
        return state.copy(
            selectedInstallment = action.value
        )
    }

    /**
     * Nothing is written to state here; the interactor gets the new pair. Switching off with no
     * short payments sends two empty ids.
     */
    private fun selectMainPayment(bindingId: String, paymentCode: String, isEnabled: Boolean) {
        val state = getCurrentValue() as? PaymentState.Content ?: return
        // Switching off falls back to the first short payment
        val (newBindingId, newPaymentCode) = if (isEnabled) {
            bindingId to paymentCode
        } else {
            val first = state.shortPayments.firstOrNull()
            first?.bindingId.orEmpty() to first?.paymentCode.orEmpty()
        }
        commonInteractor.selectPayment(newPaymentCode, newBindingId)
    }

    /**
     * Reloads with the interactor's current values, outside the combined flow. A null result keeps
     * the shown state.
     */
    private fun refreshPayments() {
        scope.launch {
            val result = requestPayments(
                cart = commonInteractor.cartState.value,
                cartResult = commonInteractor.cartResultFlow.value.cartResult,
                sequence = lastSequence
            )
            if (result != null) {
                updateState { result }
            }
        }
    }

    /**
     * "map.42" gives OpenMap("42"), and "map" or "map." gives OpenMap(null). The type part is
     * lowercased and the input trimmed, so " MAP.7 " also matches. Any other type yields null.
     */
    private fun String.parseMapLink(): PaymentEffect? {
        val link = trim()
        if (link.isEmpty()) {
            return null
        }
        val parts = link.split('.')
        val type = parts.firstOrNull()?.lowercase()
        val args = if (parts.size > 1) parts.subList(1, parts.size) else emptyList()
        if (type == "map") {
            val id = args.getOrNull(0)
            return PaymentEffect.OpenMap(if (!id.isNullOrEmpty()) id else null)
        }
        return null
    }

    /**
     * Exact match only, without trimming or lowercasing.
     */
    private fun String.parseBnplAction(): PaymentEffect? {
        if (this == "bnpl") {
            return PaymentEffect.OpenInstallmentInfo
        }
        return null
    }

    /**
     * A value is sent only after 1.5 s without a newer one. collectLatest cancels a pending call
     * when newer text arrives. Text that overflows Int, such as "99999999999", is sent as 0.
     */
    private fun observeAmountDebounce() {
        scope.launch {
            amountInput.debounce(1500L).collectLatest { value ->
                commonInteractor.setInstallmentAmount(value = value.toIntOrNull() ?: 0)
            }
        }
    }

    /**
     * A `?: return` in a branch means an unrecognised link or action emits nothing.
     */
    override fun handleAction(action: PaymentEvent) {
        when (action) {
            PaymentEvent.OnSaveCardSwitch -> {
                commonInteractor.toggleSaveCard()
            }

            is PaymentEvent.OnSelectShortPayment -> {
                commonInteractor.selectPayment(
                    action.paymentCode, action.bindingId
                )
                // Nothing follows the when, so this return behaves like falling through.
                return
            }

            is PaymentEvent.OnSelectedMainPaymentSwitch -> {
                selectMainPayment(action.bindingId, action.paymentCode, action.isEnabled)
            }

            is PaymentEvent.OnAdditionalClick -> {

                emitValue(action.additional.parseBnplAction() ?: return)
            }

            is PaymentEvent.OnChangeAmountChanged -> {
                updateAmountInput(action.value)
            }

            is PaymentEvent.OnShowAllPaymentsClick -> {
                emitValue(PaymentEffect.OpenPaymentsList)

            }

            is PaymentEvent.OnTabClick -> {
                updateState { reduceInstallmentSelected(action, this) }
            }

            is PaymentEvent.OnUpdateClick -> {
                refreshPayments()
            }

            is PaymentEvent.OnPaymentActionClick -> {
                emitValue(action.action.parseMapLink() ?: return)

            }
        }
    }

    /**
     * compareValues orders false before true, so EMPTY-block payments come first. sortedWith is
     * stable, so all other payments keep the use case's order.
     */
    private class PaymentOrderComparator : Comparator<PaymentCardDto> {
        override fun compare(a: PaymentCardDto, b: PaymentCardDto): Int = compareValues(a.blockType != PaymentBlockType.EMPTY, b.blockType != PaymentBlockType.EMPTY)
    }

    /**
     * Adapts each incoming triple into at most one PaymentState emission, skipping null results.
     */
    private class PaymentFlowCollector(
        private val downstream: FlowCollector<PaymentState>,
        private val viewModel: PaymentViewModel,
    ) : FlowCollector<Triple<Cart, CartResultUpdate, Long>> {
        override suspend fun emit(value: Triple<Cart, CartResultUpdate, Long>) {
            val result = viewModel.requestPayments(value.first, value.second.cartResult, value.third)
            if (result != null) {
                downstream.emit(result)
            }
        }
    }

    /**
     * Cold flow: each collect subscribes to the source and runs requestPayments once per triple,
     * one at a time.
     */
    private class PaymentFlow(
        private val source: Flow<Triple<Cart, CartResultUpdate, Long>>,
        private val viewModel: PaymentViewModel,
    ) : Flow<PaymentState> {
        override suspend fun collect(collector: FlowCollector<PaymentState>) {
            source.collect(PaymentFlowCollector(collector, viewModel))
        }
    }

    /**
     * Updates with an equal cartResult count as duplicates, whatever else the update carries.
     */
    private class SameCartPredicate : Function2<CartResultUpdate, CartResultUpdate, Boolean> {
        override fun invoke(a: CartResultUpdate, b: CartResultUpdate): Boolean {
            return a.cartResult == b.cartResult
        }
    }

    /**
     * Only delivery, region, the binding/code pair and the selected id/type count. Other cart
     * changes never reach requestPayments.
     */
    private class SamePaymentPredicate : Function2<Cart, Cart, Boolean> {
        override fun invoke(left: Cart, right: Cart): Boolean {
            return left.delivery == right.delivery && left.region == right.region &&
                left.bindingId to left.paymentCode == right.bindingId to right.paymentCode &&
                left.selectedId to left.selectedType == right.selectedId to right.selectedType
        }
    }
}
