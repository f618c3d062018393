/*
 * Keeps a draft of a subscription's settings in a private TalviRioSettingViewData and reports
 * progress to observers through a StateFlow of SubscriptionState. loadOrder fetches the
 * subscription for orderId and copies its fields into the draft. The interval setters and
 * selectCard then merge single fields into the draft and emit Updated. refreshFlags emits
 * Validated with one flag per field, and submitOrder sends the draft to editSubscription only when
 * all three checks pass. Repository failures are turned into Error with a formatted message, and
 * each merge replaces the draft object rather than mutating it.
 */
package app.talvirio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.format.errorMessageOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import offers.subscription.TalviRioDataSource
import app.offers.subscription.TalviRioEditRequestRepo
import ru.sylalio.lanmenix.talvirio.ui.view.period.interval.IntervalViewState

class TalviRioViewModel(
    private val orderId: String,
    private val repository: TalviRioDataSource
) : ViewModel() {

    /**
     * Starts as Initial, and every emission below replaces the whole value instead of deriving it
     * from the previous one.
     */
    private val mutableState: MutableStateFlow<SubscriptionState> =
        MutableStateFlow(SubscriptionState.Initial)
    val stateFlow: StateFlow<SubscriptionState> = mutableState.asStateFlow()

    /**
     * The draft is not carried in the flow, so callers read it synchronously through currentState
     * and the getters, which always see the latest merge.
     */
    private var state = TalviRioSettingViewData()

    val currentState: TalviRioSettingViewData
        get() = state

    fun loadOrder() {
        loadSubscription(orderId)
    }

    fun loadPrice() {
        // While subscriptionId is null, meaning loadSubscription has not yet merged a successful
        // fetch, loadPrice does nothing and emits nothing.
        val currentId = state.subscriptionId

        currentId
            ?.let { nonNullId ->
                viewModelScope.launch {
                    repository.fetchSubscription(nonNullId.toString())
                        .onSuccess { subscription ->
                            mutableState.update { SubscriptionState.Refreshed(subscription.price) }
                        }
                        .onFailure {
                            val message = (it as Exception).errorMessageOf()
                            mutableState.update { SubscriptionState.Error(message) }
                        }
                }
            }
    }

    fun selectCard(cardBindingId: String, cardName: String) {
        // Only the card fields are non-null here, so mergeState keeps every other field; a blank
        // id or name is ignored and the previous card stays.
        mergeState(
            TalviRioSettingViewData(
                cardBinding = cardBindingId,
                cardName = cardName
            )
        )

        viewModelScope.launch {
            mutableState.update { SubscriptionState.Updated() }
        }
    }

    /**
     * subscriptionAmount is the sum of price times quantity over the fetched positions; before a
     * successful load it is null and this returns 0f.
     */
    fun getPrice(): Float = state.subscriptionAmount?.toFloat() ?: 0f

    /**
     * Stored draft values win over the arguments, which act only as fallbacks. For example, with
     * no stored unit, unitArg 2 and a stored value 3, the result is UnitValueDefined(2, 3). A unit
     * of 0 yields Initial even when a value is present.
     */
    fun resolveInterval(unitArg: Int, valueArg: Int): IntervalViewState {
        var unit = unitArg
        var value = valueArg
        var intervalState: IntervalViewState = IntervalViewState.Initial

        state.intervalUnit?.let { unit = it }
        if (unit > 0) {
            intervalState = IntervalViewState.UnitTypeSelected(unit)

            state.intervalValue?.let { value = it }
            if (value > 0) {
                intervalState = IntervalViewState.UnitValueDefined(unit, value)
            }
        }

        return intervalState
    }

    fun refreshFlags() {
        // The flags come from the draft, not from arguments, so call this after the setters when
        // the view needs to show per-field validity.
        val isFirstValueSet: Boolean = isFirstValueSet(state.intervalUnit)
        val isSecondValueSet: Boolean = isSecondValueSet(state.intervalValue)
        val isTextValid: Boolean = isTextValid(state.cardBinding)

        updateFlags(isFirstValueSet, isSecondValueSet, isTextValid)
    }

    fun submitOrder() {
        // An invalid form is dropped silently, with no state emitted; callers wanting feedback
        // should call refreshFlags.
        if (isFormValid()) {
            viewModelScope.launch {

                // orderId is passed both as the order number and as the subscription id; the
                // draft's subscriptionId is not used here.
                repository.editSubscription(
                    TalviRioEditRequestRepo(
                        orderNumber = orderId,
                        cardBindingId = state.cardBinding,
                        periodType = state.intervalUnit,
                        periodValue = state.intervalValue
                    ),
                    subscriptionId = orderId
                )
                    .onSuccess { subscription -> mutableState.update { SubscriptionState.Created(subscription) } }
                    .onFailure {
                        val message = (it as Exception).errorMessageOf()
                        mutableState.update { SubscriptionState.Error(message) }
                    }
            }
        }
    }

    fun setFirstLimit(value: Int) {
        val newState = TalviRioSettingViewData(
            intervalUnit = value
        )
        mergeState(newState)

        viewModelScope.launch {
            mutableState.update { SubscriptionState.Updated() }
        }
    }

    fun setSecondLimit(value: Int) {
        val newState = TalviRioSettingViewData(
            intervalValue = value
        )
        mergeState(newState)

        viewModelScope.launch {
            mutableState.update { SubscriptionState.Updated() }
        }
    }

    fun getCardName(): String? {
        return state.cardName
    }

    fun getFirstLimit(): Int? {
        return state.intervalUnit
    }

    fun getSecondLimit(): Int? {
        return state.intervalValue
    }

    private fun isFormValid(): Boolean {
        val isFirstValueSet = isFirstValueSet(state.intervalUnit)
        val isSecondValueSet = isSecondValueSet(state.intervalValue)
        val isTextValid = isTextValid(state.cardBinding)

        // All three checks must hold, and isTextValid itself also requires intervalUnit, so the
        // card alone never validates.
        return isFirstValueSet.and(isSecondValueSet).and(isTextValid)
    }

    private fun updateFlags(isFirstValue: Boolean, isSecondValue: Boolean, isText: Boolean) {
        viewModelScope.launch {
            mutableState.update { SubscriptionState.Validated(isFirstValue, isSecondValue, isText) }
        }
    }

    // Non-null fields of newState replace the current ones; blank card fields are ignored
    private fun mergeState(newState: TalviRioSettingViewData) {
        // A null in newState falls back to the current value, so a merge can set a field but never
        // clear it back to null.
        state = TalviRioSettingViewData(
            subscriptionId = newState.subscriptionId ?: state.subscriptionId,
            subscriptionAmount = newState.subscriptionAmount ?: state.subscriptionAmount,
            createdAt = newState.createdAt ?: state.createdAt,
            isPickup = newState.isPickup ?: state.isPickup,
            intervalUnit = newState.intervalUnit ?: state.intervalUnit,
            intervalValue = newState.intervalValue ?: state.intervalValue,
            cardBinding = newState.cardBinding?.takeIf { it.isNotBlank() } ?: state.cardBinding,
            cardName = newState.cardName?.takeIf { it.isNotBlank() } ?: state.cardName,
            userName = newState.userName ?: state.userName,
            userPhone = newState.userPhone ?: state.userPhone,
            pickupName = newState.pickupName ?: state.pickupName,
            pickupWorkday = newState.pickupWorkday ?: state.pickupWorkday,
            deliveryAddress = newState.deliveryAddress ?: state.deliveryAddress,
            deliveryIntervalFrom = newState.deliveryIntervalFrom ?: state.deliveryIntervalFrom,
            deliveryIntervalTo = newState.deliveryIntervalTo ?: state.deliveryIntervalTo,
            positions = newState.positions ?: state.positions,
            subscriptionPrice = newState.subscriptionPrice ?: state.subscriptionPrice,
            deliveryPrice = newState.deliveryPrice ?: state.deliveryPrice
        )
    }

    private fun isTextValid(text: String?): Boolean {
        // The card text counts as invalid until an interval unit is stored, even when the text
        // itself is non-empty.
        return state.intervalUnit != null && (text?.isNotEmpty() == true)
    }

    private fun isFirstValueSet(value: Int?): Boolean {
        // True only for a non-null, non-zero value; negative numbers also count as set.
        return if (value == null || value == 0) false else value != null
    }

    private fun isSecondValueSet(value: Int?): Boolean {
        return if (value == null || value == 0) false else value != null
    }

    private fun loadSubscription(id: String) {

        viewModelScope.launch {

            // Once a fetch has stored subscriptionId, later loadOrder calls just re-emit Loaded
            // without fetching again.
            if (state.subscriptionId != null) {
                mutableState.update { SubscriptionState.Loaded }
                return@launch
            }

            repository
                .fetchSubscription(id)
                .onSuccess {
                    val merge = TalviRioSettingViewData(
                        subscriptionId = it.id,
                        subscriptionAmount = it.positions.sumOf { it.price * it.quantity },
                        createdAt = it.createdAt,
                        isPickup = it.pickupName.isNotEmpty(),
                        intervalUnit = it.periodType,
                        intervalValue = it.periodValue,
                        cardBinding = it.cardBindingId,
                        cardName = it.paymentCard,
                        userName = it.recipientName,
                        userPhone = it.recipientPhone,
                        pickupName = it.pickupName,
                        pickupWorkday = it.pickupWorkday,
                        deliveryAddress = it.deliveryAddress,
                        deliveryIntervalFrom = it.deliveryIntervalFrom,
                        deliveryIntervalTo = it.deliveryIntervalTo,
                        positions = it.positions,
                        subscriptionPrice = it.price,
                        deliveryPrice = it.deliveryPrice
                    )
                    // Non-null fetched values override anything set earlier. So an interval chosen
                    // before the load finishes is replaced by the fetched periodType and
                    // periodValue, unless those are null.
                    mergeState(merge)

                    mutableState.update { SubscriptionState.Loaded }
                }
                .onFailure {
                    val message = (it as Exception).errorMessageOf()
                    mutableState.update { SubscriptionState.Error(message) }
                }
        }
    }
}
