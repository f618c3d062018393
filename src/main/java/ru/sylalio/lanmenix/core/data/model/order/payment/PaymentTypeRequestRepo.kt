/*
 * Immutable holder for one chosen payment type: code and paymentTypeEnum must be given, while the
 * nullable options default to null and are left unset.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PaymentTypeRequestRepo(
    val id: Int = 0,
    val code: PaymentType,
    val name: String = "",
    val bindingId: String? = null,
    val paymentTypeEnum: PaymentTypeExtended,
    val googlePayment: GooglePayPayment? = null,
    val saveCardInfo: Boolean? = null,
    val useGarlaVik: Boolean? = null,
    val spasiboWithdrawAmount: Int? = null,
    val hasSbol: Boolean = false
) : RepoModel
