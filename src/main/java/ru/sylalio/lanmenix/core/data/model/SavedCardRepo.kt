/*
 * Holds a saved card's binding, masked number and payment details, and builds the name shown for
 * the card.
 */
package ru.sylalio.lanmenix.core.data.model

data class SavedCardRepo(
    val bindingId: String,
    val maskedPan: String,
    val paymentBank: PaymentBank,
    val paymentSystem: String,
    val isSbolPaymentWay: Boolean,
) : RepoModel {

    /**
     * Appends the last four characters of maskedPan to the payment system after " ·", so "VISA"
     * and "**1234" give "VISA ·1234"; a shorter pan is used whole.
     */
    val cardName: String
        get() = "$paymentSystem ·" + maskedPan.takeLast(SHOWN_PAN_LENGTH)

    private companion object {
        /** Кол-во последних цифр, маскирующих карту */
        const val SHOWN_PAN_LENGTH = 4
    }
}
