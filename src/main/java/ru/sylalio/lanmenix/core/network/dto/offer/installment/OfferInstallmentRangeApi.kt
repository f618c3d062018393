/*
 * Holds the range bounds nested in the installment offer; either missing key decodes as zero.
 */
package ru.sylalio.lanmenix.core.network.dto.offer.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class OfferInstallmentRangeApi(
    val from: Int = 0,
    val to: Int = 0
): NetworkModel
