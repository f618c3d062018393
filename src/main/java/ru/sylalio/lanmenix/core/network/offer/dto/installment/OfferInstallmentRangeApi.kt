/*
 * Installment range network DTO; missing from and to fields decode as 0.
 */
package ru.sylalio.lanmenix.core.network.offer.dto.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class OfferInstallmentRangeApi(
    val from: Int = 0,
    val to: Int = 0,
) : NetworkModel
