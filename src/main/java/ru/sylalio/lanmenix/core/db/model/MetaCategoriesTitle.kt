/*
 * Realm object holding a single nullable title string that defaults to empty.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject

open class MetaCategoriesTitle : RealmObject() {
    var title: String? = ""
}
