/*
 * Embedded Realm entry pairing an EAN with an expiry flag and a delivery interval; Realm lets it
 * exist only inside a parent object.
 */
package ru.sylalio.lanmenix.core.db.model.offer.interval

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.db.model.offer.DeliveryOfferIntervalRealm

@RealmClass(embedded = true)
open class OfferIntervalRealm : RealmObject(), DbModel {
    var ean: String = ""
    var isExpired: Boolean = false
    /**
     * Starts as a fresh instance rather than null, so fields can be set without creating one
     * first.
     */
    var interval: DeliveryOfferIntervalRealm? = DeliveryOfferIntervalRealm()
}
