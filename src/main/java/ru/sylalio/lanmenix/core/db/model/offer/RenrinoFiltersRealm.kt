package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

/**
 * Embedded, so this list is owned by the parent renrino object and cannot be shared.
 */
@RealmClass(embedded = true)
open class RenrinoFiltersRealm : RealmObject(), DbModel {
    var list: RealmList<MapRealm> = RealmList()
}
