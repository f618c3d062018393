/*
 * Realm record for a promotion with its texts, image and web links, a date range kept as strings,
 * and an active flag.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class PromoRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id: Int = 0
    var sort: Int = 0
    var name: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var shortTitle: String = ""
    var description: String = ""
    var detailDescription: String = ""
    var bannerUrl: String = ""
    var detailImgUrl: String = ""
    var siteUrl: String = ""
    var actionUrl: String = ""
    var isActive: Boolean = false
    /**
     * Primitive RealmList of related offer ids, which starts empty rather than null.
     */
    var offerIds: RealmList<Int> = RealmList()
    var timestamp: Date = Date()
}
