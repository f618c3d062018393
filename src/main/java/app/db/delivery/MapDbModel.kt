/*
 * Serializable string key/value pair; both default to empty, so a no-argument instance is
 * possible.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.db.offer.models.MapDbModel")
data class MapDbModel(
    val key: String = "",
    val value: String = "",
) : DbModel
