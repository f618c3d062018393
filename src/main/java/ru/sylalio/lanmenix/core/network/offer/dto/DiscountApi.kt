/*
 * Models one discount entry from the network; every field defaults to zero.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The JSON key discount_price maps to discountPrice.
 */
@Serializable
data class DiscountApi(
    val from: Int = 0,
    @SerialName("discount_price")
    val discountPrice: Double = 0.0,
    val percent: Double = 0.0,
) : NetworkModel
