/*
 * Serializable pairing of a property name and title with its list of GroupPropertyVariantDbModel
 * variants.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, the empty list included, so decoding tolerates absent keys.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.db.offer.models.GroupingPropertyDbModel")
data class GroupingPropertyDbModel(
    val propName: String = "",
    val propTitle: String = "",
    val groupPropertyVariants: List<GroupPropertyVariantDbModel> = listOf()
): DbModel
