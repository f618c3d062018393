/*
 * Network model for a proposed pickup date for an offer, and the reason given for it.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Date is contextual, so Json needs a registered Date serializer; an absent date decodes as the
 * epoch.
 */
@Serializable
class PickupOfferDateApi(
    @SerialName("offer_id")
    val offerId: Int = 0,
    @SerialName("date")
    @Contextual val date: Date = Date(0),
    val reason: String = "",
    ) : NetworkModel
