package payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.checkout2.OrderRepository
import app.order.repo.PaymentResponse
import app.order.repo.PaymentType
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import cart.offers.AvcInteractor
import checkoutstate.BonusSettings
import delivery.checkout.PaymentFullViewState
import delivery.checkout.PaymentInfo
import delivery.checkout.PlainMessageText
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import paymentbrief.PaymentState
import ru.sylalio.lanmenix.checkout.view.common.CheckoutViewModel
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestBody
import java.time.LocalDateTime
import app.user.model.SavedAddress
import delivery.model.DeliveryPaymentsRequestRepo
import delivery.model.Interval
import app.checkout4.CheckoutViewModel as CheckoutInteractor

/**
 * The payment block of the order form. Once a pickup point (or a courier address with its interval) is chosen it asks
 * the server which payments that point (or the courier) takes for this cart, keeps them in the checkout ([CheckoutInteractor.getPaymentAvailabilityState]) and lists them
 * for the payment sheet; a choice there becomes the checkout's payment. The brief shows the chosen one.
 */
class PaymentViewModel(
    private val checkoutInteractor: CheckoutInteractor,
    private val repoOrder: OrderRepository,
    private val avcInteractor: AvcInteractor,
) : CheckoutViewModel<PaymentState, PaymentFullViewState>(PaymentState(), PaymentFullViewState()) {

    private val openEvents = MutableSharedFlow<EventWrapper<Unit>>(extraBufferCapacity = 1)

    /** Asks the form to open the payment sheet. */
    val openPaymentsEvent: SharedFlow<EventWrapper<Unit>> = openEvents.asSharedFlow()

    private val closeEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Asks the payment sheet to close (only what comes while it is shown reaches it). */
    val closeEvent: LiveData<Unit> = closeEvents.asLiveData()

    /** The sheet's state (the block's full state). */
    val state get() = fullFlow

    /** The pickup point whose payments are loaded (-1: none yet). */
    private var loadedPointId = -1

    /** The courier address and interval whose payments are loaded. */
    private var loadedDelivery: Pair<SavedAddress, Interval>? = null

    init {
        combine(checkoutInteractor.getSelectedDeliveryType(), checkoutInteractor.getCartState(), checkoutInteractor.getDeliveryState()) { type, cart, delivery -> Triple(type, cart, delivery) }
            .onEach { (type, cart, delivery) ->
                val point = cart.pickupPoint
                if (type != DeliveryType.PICKUP) loadedPointId = -1
                if (type != DeliveryType.DELIVERY) loadedDelivery = null
                if (type == DeliveryType.PICKUP && point != null && cart.pickupInfo != null && point.id != loadedPointId) {
                    loadedPointId = point.id
                    loadPickupPayments(point.id, cart.pickupInfo.clientPickupDate ?: cart.pickupInfo.pickupDate ?: LocalDateTime.now())
                }
                // A courier order's payments are asked for its address and interval.
                val address = delivery.address
                val interval = delivery.interval
                if (type == DeliveryType.DELIVERY && address != null && interval != null && (address to interval) != loadedDelivery) {
                    loadedDelivery = address to interval
                    loadDeliveryPayments(DeliveryPaymentsRequestRepo(interval, address, null, avcInteractor.loadCartOffers(), avcInteractor.getTotalPrice(), delivery.isContactless))
                }
                updateBrief()
            }
            .launchIn(viewModelScope)
        checkoutInteractor.getSelectedPayment().onEach { updateBrief() }.launchIn(viewModelScope)
    }

    private suspend fun loadPickupPayments(pointId: Int, date: LocalDateTime) {
        val items = avcInteractor.getSelectableItems().map {
            IntervalCartItemApi(offerId = it.id.toString(), recipe = null, amount = it.amount, price = it.price, isShelfLifeExpired = false)
        }
        val request = PickupPaymentsRequestApi(PickupPaymentsRequestBody(pointId, date), items, avcInteractor.getTotalPrice())
        val result = repoOrder.sendOrderFeedback(request)
        val payments = if (result is Success) result.value.payments else emptyList()
        if (result !is Success) loadedPointId = -1
        applyPayments(payments)
    }

    private suspend fun loadDeliveryPayments(request: DeliveryPaymentsRequestRepo) {
        val result = repoOrder.getOrdersByFilter(request)
        if (result !is Success) loadedDelivery = null
        applyPayments(if (result is Success) result.value.payments else emptyList())
    }

    private suspend fun applyPayments(payments: List<PaymentResponse>) {
        checkoutInteractor.getPaymentAvailabilityState().value = BonusSettings(payments)
        val infos = payments.mapNotNull { response ->
            typeOf(response.code)?.let { PaymentInfo(it, response.name, response.isAvailable, PlainMessageText(response.message)) }
        }
        val selected = checkoutInteractor.getSelectedPayment().value
        // A payment the new point does not take is dropped from the checkout.
        if (selected != PaymentTypeEnum2.NoPayment && infos.none { it.type == selected && it.isEnabled }) {
            checkoutInteractor.getSelectedPayment().value = PaymentTypeEnum2.NoPayment
        }
        emitFullState(
            fullState.copy(
                cashPayments = infos.filter { !it.type.isOnline() },
                onlinePayments = infos.filter { it.type.isOnline() },
                selected = checkoutInteractor.getSelectedPayment().value.takeIf { it != PaymentTypeEnum2.NoPayment },
            )
        )
        updateBrief()
    }

    private fun typeOf(code: PaymentType): PaymentTypeEnum2? = when (code) {
        PaymentType.COURIER_CASH, PaymentType.PICKUP_PAYMENT -> PaymentTypeEnum2.CashOnDelivery
        PaymentType.CARD -> PaymentTypeEnum2.OnlineCard
        PaymentType.BNPL -> PaymentTypeEnum2.Bnpl
        PaymentType.SBP -> PaymentTypeEnum2.Sbp
        PaymentType.CORPORATE_BILL -> null
    }

    private fun updateBrief() {
        val selected = checkoutInteractor.getSelectedPayment().value
        val all = fullState.cashPayments + fullState.onlinePayments
        updateBriefState {
            PaymentState(
                isVisible = checkoutInteractor.getSelectedDeliveryType().value != DeliveryType.ERROR,
                selectedPayment = all.firstOrNull { it.type == selected },
            )
        }
    }

    /** A payment of the list becomes the checkout's payment. */
    fun selectPayment(type: PaymentTypeEnum2) {
        val info = (fullState.cashPayments + fullState.onlinePayments).firstOrNull { it.type == type } ?: return
        if (!info.isEnabled) return
        checkoutInteractor.getSelectedPayment().value = type
        updateFullState { copy(selected = type) }
        updateBrief()
    }

    /** The sheet's agreement to save the card. */
    fun toggleAgreement() = updateFullState { copy(cardAgreementChecked = cardAgreementChecked?.not()) }

    /** The sheet's button: the choice stands and the sheet closes. */
    fun confirmPayment() {
        checkoutInteractor.setSaveCardChecked(fullState.cardAgreementChecked == true)
        closeEvents.tryEmit(Unit)
    }

    fun onDismissed() = updateBrief()

    override fun onViewClick() {
        viewModelScope.launch { openEvents.emit(EventWrapper(Unit)) }
    }
}
