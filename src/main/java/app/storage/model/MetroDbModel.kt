/*
 * Name and color pair stored as a DbModel, both defaulting to empty.
 */
package app.storage.model

import ru.sylalio.lanmenix.core.common.model.DbModel

data class MetroDbModel(
    val name: String = "",
    val color: String = ""
) : DbModel
