/*
 * Serializable title-and-text pair, both defaulting to empty strings.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed text, so moving or renaming this class keeps its serialized identity.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.db.offer.models.InstructionDdModel")
data class InstructionDdModel(
    val title: String = "",
    val text: String = "",
) : DbModel
