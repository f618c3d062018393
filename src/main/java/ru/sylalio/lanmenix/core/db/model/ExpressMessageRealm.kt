/*
 * Realm record for a styled notice with a title, emoji, title colour and expiry date; the message
 * text itself is the primary key, and expirationDate defaults to the epoch.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class ExpressMessageRealm : RealmObject(), DbModel {

    @PrimaryKey
    var message: String = ""
    var title: String = ""
    var emoji: String = ""
    var titleColor: String = ""
    var expirationDate: Date = Date(0)
}
