/*
 * Describes the installment offer payload read with kotlinx.serialization. It nests the range
 * type, and its snake_case JSON keys map onto the Kotlin properties.
 */
package ru.sylalio.lanmenix.core.network.dto.offer.installment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so absent keys decode to false, empty strings or a zero range.
 */
@Serializable
data class OfferInstallmentApi(
    @SerialName("is_offer_installment_available") val isOfferInstallmentAvailable: Boolean = false,
    @SerialName("installment_range") val installmentRange: OfferInstallmentRangeApi = OfferInstallmentRangeApi(),
    @SerialName("text_app_checkout") val textCheckout: String = "",
    val requirements: String = "",
    val reference: String = ""
): NetworkModel
