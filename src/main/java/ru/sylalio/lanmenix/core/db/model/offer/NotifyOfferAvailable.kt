/*
 * Standalone Realm record pairing an ean string with a timestamp, which defaults to the moment the
 * object is constructed.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import java.util.Date

open class NotifyOfferAvailable : RealmObject() {

	var ean: String = ""

	var timestamp: Date = Date()
}
