/*
 * Realm record for a text message keyed by an integer id, with a timestamp that defaults to the
 * moment the object is created.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class MessageRealm : RealmObject(), DbModel {

    @PrimaryKey
    var id: Int = 0
    var timestamp: Date = Date()
    var text: String = ""
}
