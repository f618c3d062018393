/*
 * Describes one installment period: its tab title, subtitle, amount and payment dates.
 */
package app.promo2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class InstallmentPaymentPeriodRepo(
    val id: String,
    val name: String,
    val showTabForSum: Boolean,
    val titleSum: Double,
    val titleText: String,
    val subtitleText: String,
    val paymentsDates: List<Any>
) : RepoModel
