/*
 * Realm-stored like/dislike state for one review, keyed by id. setLike and setDisike each toggle
 * one flag and clear the other, so after either call at most one flag is true. getLikesNumber
 * turns that state into an adjusted count.
 */
package ru.sylalio.lanmenix.core.db.model.review

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel

open class ReviewLikeRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id = 0
    var isLike = false //if has like
    var isDislike = false // if has dislike

    // Applies this like/dislike state to the given likes count
    fun getLikesNumber(currentLikesNumber: Int): Int {
        var res = currentLikesNumber
        // With a count of 10, a like alone gives 11 and a dislike alone gives 9; neither flag, or
        // both, leaves 10.
        if (isLike && !isDislike) {
            res++
        } else if (!isLike && isDislike) {
            res--
        }
        return res
    }

    fun setDisike() {
        this.isLike = false
        this.isDislike = !this.isDislike
    }

    fun setLike() {
        this.isDislike = false
        this.isLike = !this.isLike
    }
}
