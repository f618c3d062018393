/*
 * Room entity holding like and dislike flags under a caller-supplied, non-generated id.
 */
package ru.sylalio.lanmenix.core.db.review.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel

@Entity
data class ReviewLikeDbModel(
    @PrimaryKey
    val id: Int = 0,
    val isLike: Boolean = false,
    val isDislike: Boolean = false
) : DbModel
