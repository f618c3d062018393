/*
 * Order status record stored in Realm under a unique integer id, with a title, description, code,
 * sort position and update time.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import ru.sylalio.lanmenix.core.common.model.DbModel

open class StatusExtendedRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id: Int = 0
    var title: String = ""
    var description: String = ""
    var code: String = ""
    /**
     * Starts at -1 when no position has been set.
     */
    var position: Int = -1
    var updated: Date = Date(0L)
}
