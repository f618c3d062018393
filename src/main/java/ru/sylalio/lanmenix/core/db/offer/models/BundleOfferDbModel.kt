/*
 * Serializable bundle price for an offer, linked by offerId, holding current and old price; the
 * defaults let decoding fill in missing keys.
 */
package ru.sylalio.lanmenix.core.db.offer.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BundleOfferDbModel(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("offerId")
    val offerId: Int = 0,
    @SerialName("price")
    val price: Double = 0.0,
    @SerialName("oldPrice")
    val oldPrice: Double = 0.0,
) : DbModel
