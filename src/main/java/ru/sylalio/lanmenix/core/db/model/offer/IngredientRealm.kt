/*
 * Realm object unique by id; name is nullable yet starts as an empty string.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel

open class IngredientRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id: Int = 0

    var name: String? = ""
}
