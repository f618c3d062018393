/*
 * Non-embedded Realm table keyed by id, pairing a price with a date.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class ShelfLifeRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id: Int = 0
    var price: Double = 0.0
    /**
     * Defaults to the Unix epoch.
     */
    var date: Date = Date(0)
}
