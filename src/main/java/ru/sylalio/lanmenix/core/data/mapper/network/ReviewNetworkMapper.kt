/*
 * Builds a new ReviewRealm database object from a network review, copying id, ean, user, rate,
 * text, likes, review date and timestamp one to one without conversion.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.model.review.ReviewRealm
import ru.sylalio.lanmenix.core.network.dto.ReviewApi

class ReviewNetworkMapper :
    NetworkDbMapper<ReviewApi, ReviewRealm> {

    override fun mapDb(data: ReviewApi) = ReviewRealm().apply {
        id = data.id
        ean = data.ean
        user = data.user
        rate = data.rate
        text = data.text
        likes = data.likes
        reviewDate = data.reviewDate
        timestamp = data.timestamp
    }

}
