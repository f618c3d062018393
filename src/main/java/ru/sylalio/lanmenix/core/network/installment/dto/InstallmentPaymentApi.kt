/*
 * Serializable network model carrying a list of installment payment periods.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * An absent payment_periods key decodes to an empty list.
 */
@Serializable
data class InstallmentPaymentApi(
    @SerialName("payment_periods")
    val paymentPeriods: List<InstallmentPaymentPeriodApi> = emptyList()
) : NetworkModel
