/*
 * Serializable model pairing an offer id (JSON key offer_id) with a date and a reason.
 */
package ru.sylalio.lanmenix.core.network.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class PickupOfferDateApi(
    @SerialName("offer_id")
    val offerId: Int = 0,
    @Contextual val date: Date = Date(0),
    val reason: String = ""
): NetworkModel
