/*
 * Embedded Realm object with a count, minimum price, owned filter object and promoted list; both
 * nested values are nullable but start non-null.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class RenrinoRealm : RealmObject(), DbModel {
    var count: Int = 0

    var filters: RenrinoFiltersRealm? = RenrinoFiltersRealm()

    var minPrice: Double = 0.0

    var promoted: RealmList<PromotedRealm>? = RealmList()
}
