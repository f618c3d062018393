/*
 * Embedded Realm object pairing a name, price and old price with a list that links to separately
 * stored, id-keyed offers.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class BundleRealm : RealmObject(), DbModel {
    var name: String = ""

    var offers: RealmList<BundleOfferRealm> = RealmList()

    var oldPrice: Double = 0.0

    var price: Double = 0.0
}
