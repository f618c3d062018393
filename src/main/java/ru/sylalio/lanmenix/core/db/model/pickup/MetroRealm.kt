/*
 * Metro station name and color, embedded in Realm so it exists only inside the object that owns
 * it.
 */
package ru.sylalio.lanmenix.core.db.model.pickup

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class MetroRealm : RealmObject(), DbModel {
    var name: String = ""
    var color: String = ""
}
