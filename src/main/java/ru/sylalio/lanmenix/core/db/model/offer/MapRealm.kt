/*
 * Embedded Realm pair of a string key and value, stored only inside a parent object; both default
 * to empty strings.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class MapRealm : RealmObject() {
	var key: String = ""
	var value: String = ""
}
