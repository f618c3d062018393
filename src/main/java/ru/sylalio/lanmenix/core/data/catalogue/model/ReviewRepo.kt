/*
 * Holds one review keyed by an immutable reviewId; every other field, including both dates, can be
 * reassigned after construction.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class ReviewRepo(

    val reviewId: Int,

    var ean: String,

    var user: String,

    var rate: Int,

    var text: String,

    var likes: Int,

    var reviewDate: Date,

    var timestamp: Date
) : RepoModel
