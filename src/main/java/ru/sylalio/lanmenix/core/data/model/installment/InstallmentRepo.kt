/*
 * Describes an installment offer with an inline range, a payment list and display strings, with no
 * availability flag.
 */
package ru.sylalio.lanmenix.core.data.model.installment

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class InstallmentRepo(
    val from: Int = 0,
    val to: Int = 0,
    val installmentPayment: List<InstallmentPaymentRepo> = emptyList(),
    val textCheckout: String = "",
    val requirements: String = "",
    val reference: String = ""
) : RepoModel {
    /**
     * A zero on either end means unset, so defaults fail.
     */
    fun isValid(): Boolean {
        return from != 0 && to != 0
    }
}
