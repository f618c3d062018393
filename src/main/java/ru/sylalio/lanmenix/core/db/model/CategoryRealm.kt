/*
 * Stores a product category in Realm, keyed by id, with its parent id, sort order, offer count and
 * adult-only flag.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class CategoryRealm : RealmObject(), DbModel {

    companion object {
        /**
         * Creates an unmanaged category with only id and name set; the other fields keep their
         * defaults.
         */
        fun getNewCategory(id: Int, name: String): CategoryRealm {
            return CategoryRealm().apply {
                this.id = id
                this.name = name
            }
        }
    }

    @PrimaryKey
    var id: Int = 0
    var subcategories = false
    var offersCount = 0
    var adultsOnly = false
    var sort = 0
    var timestamp: Date = Date()
    var name: String = ""
    var parentId = 0
}
