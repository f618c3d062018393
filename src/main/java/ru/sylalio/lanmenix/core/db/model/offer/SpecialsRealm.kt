/*
 * Embedded Realm record for a special, holding its titles, bonus, count limit, type and ordered
 * steps.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.model.enums.SpecialsType

@RealmClass(embedded = true)
open class SpecialsRealm : RealmObject(), DbModel {
    var id: Int = 0
    var countLimit: Int = 0
    /**
     * Stored as the enum's string value.
     */
    var type: String = SpecialsType.NONE.value
    var title: String = ""
    var shortTitle: String = ""
    var bonus: Double = 0.0
    /**
     * The steps are embedded objects owned by this record.
     */
    var steps: RealmList<StepRealm> = RealmList()
}
