/*
 * Realm record, keyed by id, holding one list of per-EAN delivery interval entries.
 */
package ru.sylalio.lanmenix.core.db.model.offer.interval

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel

open class OffersDeliveryIntervalsRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id: Int = -1
    /**
     * The entries are embedded, so deleting this record also deletes them.
     */
    var deliveryIntervals: RealmList<OfferIntervalRealm>? = RealmList()
}
