/*
 * Embedded Realm step pairing a count with an optional reduction.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class StepRealm : RealmObject() {
    var count: Int = 0
    /**
     * Nullable, though each new step starts with a default reduction.
     */
    var reduction: ReductionRealm? = ReductionRealm()
}
