/*
 * Embedded Realm object of per-region feature flags, each false by default.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Embedded objects have no primary key and exist only inside a parent record.
 */
@RealmClass(embedded = true)
open class RegionFeaturesRealm : RealmObject() {

    var allHours: Boolean = false
    var isInstallmentAvailableInRegion: Boolean = false
    var isPickup: Boolean = false
    var isDelivery: Boolean = false
    var isUserCardsAvailable: Boolean = false
    var isBonusesProgram: Boolean = false

}
