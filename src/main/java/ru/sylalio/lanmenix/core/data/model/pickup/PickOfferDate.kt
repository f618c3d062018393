/*
 * Pairs an offer id with a date and a reason, each with a default value.
 */
package ru.sylalio.lanmenix.core.data.model.pickup

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PickOfferDate(
    val offerId: Int = 0,
    @Contextual
    val date: Date = Date(0),
    val reason: String = ""
)
