/*
 * Embedded Realm object holding a loyalty program and code inside its parent.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class OrderLoyaltyProgram : RealmObject() {
    var program: String = ""
    var code: String = ""
}
