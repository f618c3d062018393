/*
 * Pairs a category id, defaulting to -1, with a nullable title.
 */
package ru.sylalio.lanmenix.core.db.meta.models

import ru.sylalio.lanmenix.core.common.model.DbModel

data class MetaCategoriesTitleDbModel(
        val id: Int = -1,
        val title: String? = ""
) : DbModel
