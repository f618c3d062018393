/*
 * Realm-stored category record that points to its parent by parentId and carries a sort order.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class MetaCategoryRealm: RealmObject(), DbModel {
    @PrimaryKey
    var id: Int = -1
    var name: String? = ""
    var picture: String? = ""
    var parentId: Int = 0
    var sort: Int = 0
    /**
     * Defaults to the moment the object is created.
     */
    var timestamp: Date = Date()
}
