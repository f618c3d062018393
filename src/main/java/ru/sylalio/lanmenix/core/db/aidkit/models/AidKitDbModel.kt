/*
 * Holds one aid-kit row as a DbModel; built without arguments it has id -1, empty strings, zero
 * numbers and the current time.
 */
package ru.sylalio.lanmenix.core.db.aidkit.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class AidKitDbModel (
    val id: Int = -1,
    val name: String? = "",
    val picture: String? = "",
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val discount: Int = 0,
    val parentId: Int = 0,
    val offersCount: Int = 0,
    val sort: Int = 0,
    val timestamp: Date = Date()
) : DbModel
