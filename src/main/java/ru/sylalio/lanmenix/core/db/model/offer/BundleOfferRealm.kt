/*
 * Realm object unique by id, storing a current and previous price.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class BundleOfferRealm : RealmObject() {
    @PrimaryKey
    var id: Int = 0

    var oldPrice: Double = 0.0

    var price: Double = 0.0
}
