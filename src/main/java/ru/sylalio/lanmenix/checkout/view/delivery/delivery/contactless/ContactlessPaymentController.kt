/*
 * Tracks whether the contactless option is shown, enabled or disabled on the courier delivery
 * form, based on the chosen payment. The init block collects the selected payment. For each change
 * it writes a new contactless state into the shared delivery view state and may post a one-shot
 * popup event. The contactlessEnabled setter handles the user's toggle. It posts only when the
 * form already shows the option as Enabled.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless

import androidx.lifecycle.MutableLiveData

import app.checkout4.CheckoutViewModel
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import erecipe.RecipeStatus

import events.EventWrapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryState
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryWithAddressAndInterval
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

/**
 * Управляет состоянием бесконтактного режима на экране оформления заказа
 */
class ContactlessPaymentController(
    private val repoFirebase: RemoteConfig,
    private val deliveryViewState: MutableLiveData<DeliveryState>,
    private val showPopupLiveData: MutableLiveData<EventWrapper<Unit>>,
    private val checkoutInteractor: CheckoutViewModel,
    scope: CoroutineScope
) {
    /**
     * Remembers the user's last checkbox choice. Changes are accepted only while the current state
     * is Enabled with a different checked value; any other assignment is dropped.
     */
    var contactlessEnabled: Boolean = false
        set(value) {
            val contactless = deliveryViewState.value?.contactless
            if (contactless is ContactlessState.Enabled && contactless.checked != value) {
                field = value
                // Reads the state again rather than caching it, because postValue applies
                // asynchronously.
                updateViewState(deliveryViewState.value, value)
            }
        }

    init {
        scope.launch {
            // Runs for the lifetime of the given scope. Emissions are ignored for pickup or when
            // the form has no address and interval data.
            checkoutInteractor.getSelectedPayment().collect {
                val state = deliveryViewState.value
                if (state is DeliveryWithAddressAndInterval &&
                    checkoutInteractor.getSelectedDeliveryType().value == DeliveryType.DELIVERY
                ) {
                    val newContactlessState: ContactlessState = resolveContactlessState(it)
                    deliveryViewState.postValue(state.copy(contactless = newContactlessState))
                    // For example, the previous state is Enabled(true) and the payment switches to
                    // a non-online one. The new state is Disabled, so the popup fires.
                    // Enabled(false) going to Disabled stays silent.
                    if (state.contactless.shouldShowPopup(newContactlessState)) {
                        showPopupLiveData.postValue(EventWrapper(Unit))
                    }
                }
            }
        }
    }

    // Определение состояния [ContactlessState] по выбранному способу оплаты
    fun resolveContactlessState(chosenPayment: PaymentTypeEnum2): ContactlessState = when {
        // The remote flag and a required e-prescription (the payment status) both hide the option, whatever payment
        // is chosen.
        !isContactlessAvailable() -> {
            ContactlessState.Hidden
        }
        // Both this branch and the online branch reuse contactlessEnabled. A choice made earlier
        // comes back after a detour through a Disabled payment, because that path never clears the
        // field.
        chosenPayment == PaymentTypeEnum2.NoPayment -> {
            // способ оплаты пока не выбран
            ContactlessState.Enabled(contactlessEnabled)
        }
        chosenPayment.isOnline() -> {
            ContactlessState.Enabled(contactlessEnabled)
        }
        else -> ContactlessState.Disabled
    }

    private fun isContactlessAvailable() = repoFirebase.getBoolean(RemoteConfigKey.RC_IS_CONTACTLESS_AVAILABLE) &&
        checkoutInteractor.getPaymentStatus().value !is RecipeStatus.Required

    /**
     * True only when a checked option is about to become unavailable. Hidden as the new state does
     * not count.
     */
    private fun ContactlessState.shouldShowPopup(newContactlessState: ContactlessState) =
        this is ContactlessState.Enabled && checked && newContactlessState is ContactlessState.Disabled

    private fun updateViewState(state: DeliveryState?, newValue: Boolean) {
        if (state is DeliveryWithAddressAndInterval && state.contactless is ContactlessState.Enabled) {
            // A Disabled or Hidden state is left untouched, so the toggle cannot re-enable a
            // blocked option.
            deliveryViewState.postValue(state.copy(contactless = ContactlessState.Enabled(newValue)))
        }
    }
}
