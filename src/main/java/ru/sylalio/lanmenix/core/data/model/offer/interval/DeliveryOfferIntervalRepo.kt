/*
 * Holds one delivery interval as start and end dates. Both default to the epoch instant when not
 * supplied.
 */
package ru.sylalio.lanmenix.core.data.model.offer.interval

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import java.util.Date

/**
 * Both dates are marked contextual, so serializing needs a Date serializer registered in the
 * serializers module in use.
 */
@Serializable
data class DeliveryOfferIntervalRepo(
    @Contextual val start: Date = Date(0),
    @Contextual val end: Date = Date(0)
) : RepoModel
