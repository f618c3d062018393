/*
 * Gathers a cart's installment offer: availability flag, range, planned payments and display
 * strings, all false or empty by default. Its properties are mutable, so holders can update an
 * instance in place.
 */
package ru.sylalio.lanmenix.core.data.model.installment

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartInstallmentRepo(
    var isCartInstallmentAvailable: Boolean = false,
    var installmentRange: CartInstallmentRangeRepo = CartInstallmentRangeRepo(),
    var installmentPayment: List<CartInstallmentPaymentRepo> = emptyList(),
    var textCheckout: String = "",
    var requirements: String = "",
    var reference: String = ""
) : RepoModel
