/*
 * Embedded Realm record pairing an offer id with a title.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class PromotedRealm : RealmObject() {
    var offerId: Int = -1
    var title: String = ""
}
