/*
 * A serializable record of a property value tied to an offer id, with active and expired flags and
 * a price.
 */
package app.db.delivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike its neighbours it does not implement DbModel, and its serial name points into the offer
 * models package.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.db.offer.models.GroupPropertyVariantDbModel")
data class GroupPropertyVariantDbModel(
    val propValue: String = "",
    val offerId: Int = 0,
    val isActive: Boolean = false,
    val isExpired: Boolean = false,
    val price: Double = 0.0
)
