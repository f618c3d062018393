/*
 * Carries one category row as a database model; every field has a default, with id at -1 and
 * timestamp set to the moment the object is built.
 */
package ru.sylalio.lanmenix.core.db.meta.models

import ru.sylalio.lanmenix.core.common.model.DbModel

import java.util.Date

data class MetaCategoryDbModel(
        val autoGenId: Int = 0,
        val id: Int = -1,
        val name: String? = "",
        val picture: String? = "",
        val parentId: Int = 0,
        val sort: Int = 0,
        val timestamp: Date = Date(),
        val childMetaCount: Int = 0,
        val offersCount: Int = 0
) : DbModel
