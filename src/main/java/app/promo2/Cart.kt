package app.promo2

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The installment plan offered for a cart sum: its payment periods (InstallmentPaymentNetworkRepoMapper builds it). */
data class Cart(
    val paymentPeriods: List<InstallmentPaymentPeriodRepo> = emptyList(),
) : RepoModel
