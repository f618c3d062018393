/*
 * Holds one chosen payment option for an order request: the PaymentType code, the chosen tab, an
 * optional saved-card bindingId, and per-method flags and settings, several of them nullable.
 */
package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PaymentTypeRequestRepo(
    val id: Int,
    val code: PaymentType,
    val name: String,
    val bindingId: String?,
    val paymentTypeEnum: PaymentTabTitle,
    val googlePayment: GooglePayConfigRepo?,
    val saveCardInfo: Boolean?,
    val useGarlaVik: Boolean?,
    val spasiboWithdrawAmount: Int?,
    val hasSbol: Boolean,
    val schema: String,
    val sPaySdk: Boolean
) : RepoModel
