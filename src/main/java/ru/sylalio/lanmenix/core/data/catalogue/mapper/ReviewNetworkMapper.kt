/*
 * Turns reviews received from the network into database rows, copying the response id into
 * reviewId.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.network.review.dto.ReviewApi

class ReviewNetworkMapper : NetworkDbMapper<ReviewApi, ReviewDbModel> {
    override fun mapDb(data: ReviewApi): ReviewDbModel {
        return ReviewDbModel(
            reviewId = data.id,
            ean = data.ean,
            user = data.user,
            rate = data.rate,
            text = data.text,
            likes = data.likes,
            reviewDate = data.reviewDate,
            timestamp = data.timestamp
        )
    }

    /**
     * Does the same copy as mapDb, plus the given sort and order strings stored on each row. mapDb
     * leaves those two fields to whatever ReviewDbModel supplies when they are omitted.
     */
    fun mapDbWithSortType(data: ReviewApi, sort: String, order: String): ReviewDbModel =
        ReviewDbModel(
            reviewId = data.id,
            ean = data.ean,
            user = data.user,
            rate = data.rate,
            text = data.text,
            likes = data.likes,
            reviewDate = data.reviewDate,
            timestamp = data.timestamp,
            sort = sort,
            order = order
        )
}
