package ru.sylalio.lanmenix.core.db.review.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

@Entity
data class ReviewDbModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val reviewId: Int = 0,
    val ean: String = "",
    val user: String = "",
    val rate: Int = 0,
    val text: String = "",
    val likes: Int = 0,
    val reviewDate: Date = Date(),
    val timestamp: Date = Date(),
    val sort: String = "",
    val order: String = ""
) : DbModel
