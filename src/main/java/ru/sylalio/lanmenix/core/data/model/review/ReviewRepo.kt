/*
 * A mutable record of one review, keyed by id, which keeps reviewDate apart from timestamp, the
 * time the review was stored.
 */
package ru.sylalio.lanmenix.core.data.model.review

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class ReviewRepo (
    val id: Int,
    var ean: String,
    var user: String,
    var rate: Int,
    var text: String,
    var likes: Int,
    var reviewDate: Date,
    var timestamp: Date //дата размещения в Базе
) : RepoModel
