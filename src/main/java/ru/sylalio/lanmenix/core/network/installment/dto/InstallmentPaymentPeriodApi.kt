/*
 * Holds one installment payment period decoded from JSON, with its title sum, texts and payment
 * dates.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Absent keys fall back to empty or zero defaults, and the date list is read from the "payments"
 * key.
 */
@Serializable
data class InstallmentPaymentPeriodApi(
    val id: String = "",
    val name: String = "",
    @SerialName("show_tab_for_sum")
    val showTabForSum: Boolean = false,
    @SerialName("title_sum")
    val titleSum: Double = 0.0,
    @SerialName("title_text")
    val titleText: String = "",
    val subtitle: String = "",
    @SerialName("payments")
    val paymentsDates: List<InstallmentPaymentDateApi> = emptyList(),
) : NetworkModel
