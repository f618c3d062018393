/*
 * One offer's date and reason; PickupInfo keeps lists of these for available, preorder and
 * unavailable offers.
 */
package delivery.model

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.delivery.model.PickOfferDate")
data class PickOfferDate(val offerId: Int = 0, @Contextual val date: Date = Date(0), val reason: String = "")
