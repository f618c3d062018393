/*
 * Realm-stored review keyed by an integer id, with rate, text, user, ean and a like count; both
 * dates default to creation time.
 */
package ru.sylalio.lanmenix.core.db.model.review

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import ru.sylalio.lanmenix.core.common.model.DbModel

open class ReviewRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id = 0
    var rate = 0
    var text = ""
    var user = ""
    var reviewDate = Date()
    var ean = ""
    var timestamp: Date = Date()
    var likes = 0//number of likes
}
