/*
 * One-shot events the payment list emits beside its state; OpenMap's filter code may be null.
 */
package ru.sylalio.lanmenix.cart_new.components.payment.list

sealed interface PaymentListEffect {

    data object Close : PaymentListEffect

    data class ShowError(val error: Throwable) : PaymentListEffect

    data class OpenMap(val filterCode: String?) : PaymentListEffect
}
