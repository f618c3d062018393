/*
 * Embedded Realm record of one loyalty program's code, limit, price, program and title, stored
 * only inside a parent object.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class LoyaltyProgramRealm : RealmObject(), DbModel {
	var code: String = ""
	var limit: Int = 0
	var price: Double = 0.0
	var program: String = ""
	var title: String = ""
}
