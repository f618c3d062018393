/*
 * Holds a start and an end Date, both serialized through DateSerializer, and both defaulting to
 * Date(0), the epoch.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.converters.DateSerializer

/**
 * The serial name points into a different package from this class, so serialized data identifies
 * the type by that name rather than by this class's path.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.db.offer.models.DeliveryOfferIntervalDbModel")
data class DeliveryOfferIntervalDbModel(
    @Serializable(with = DateSerializer::class)
    val start: Date = Date(0),
    @Serializable(with = DateSerializer::class)
    val end: Date = Date(0)
) : DbModel
