/*
 * Serializable link from an offer id to a title; offerId defaults to -1, not 0, when absent.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.db.offer.models.PromotedDbModel")
data class PromotedDbModel(
    val offerId: Int = -1,
    val title: String = ""
): DbModel
