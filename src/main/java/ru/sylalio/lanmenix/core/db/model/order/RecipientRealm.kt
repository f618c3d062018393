/*
 * Embedded Realm object holding an order recipient's name and phone.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class RecipientRealm : RealmObject(), DbModel {
    var recipientName: String = ""
    var recipientPhone: String = ""

    /**
     * True when either field has non-whitespace text, so the blank defaults give false.
     */
    fun isNotEmpty(): Boolean {
        return recipientName.isNotBlank() || recipientPhone.isNotBlank()
    }
}
