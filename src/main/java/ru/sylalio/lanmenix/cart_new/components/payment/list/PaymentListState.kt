/*
 * Payment list screen states: Initial before the first build, Empty when the fetch returned no
 * payments, and Data with the online and offline lists, the current selection and the save-card
 * flags.
 */
package ru.sylalio.lanmenix.cart_new.components.payment.list

import app.payment.model.PaymentCardDto

sealed interface PaymentListState {
    data object Initial : PaymentListState

    data object Empty : PaymentListState

    data class Data(
        val onlinePayments: List<PaymentCardDto>,
        val offlinePayments: List<PaymentCardDto>,
        val selectedPaymentCode: String,
        val selectedPaymentBindingId: String,
        val showSaveCard: Boolean,
        val saveCardChecked: Boolean,
    ) : PaymentListState
}
