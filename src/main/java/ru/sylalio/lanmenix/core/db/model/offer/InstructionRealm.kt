/*
 * Embedded Realm object holding one title and its text, both non-null and empty by default.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class InstructionRealm : RealmObject(), DbModel {
    var text: String = ""

    var title: String = ""
}
