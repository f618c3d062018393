/*
 * Serializable database record that pairs an EAN string with an expiry flag and an optional
 * delivery interval; every field has a default, so a record can be built with no arguments.
 */
package offer.interval

import app.db.delivery.DeliveryOfferIntervalDbModel
import ru.sylalio.lanmenix.core.common.model.DbModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.db.offer.models.interval.OfferIntervalDbModel")
data class OfferIntervalDbModel(
    val ean: String = "",
    val isExpired: Boolean = false,
    val interval: DeliveryOfferIntervalDbModel? = DeliveryOfferIntervalDbModel()
) : DbModel
