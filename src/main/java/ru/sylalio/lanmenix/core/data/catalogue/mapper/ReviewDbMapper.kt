/*
 * Converts a stored review row into the repository review by copying each field one to one.
 * Nothing is validated or changed, so the two models must keep matching fields.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel

class ReviewDbMapper : DbRepoMapper<ReviewRepo, ReviewDbModel> {
    override fun map(entity: ReviewDbModel): ReviewRepo {
        return ReviewRepo(
            reviewId = entity.reviewId,
            ean = entity.ean,
            user = entity.user,
            rate = entity.rate,
            text = entity.text,
            likes = entity.likes,
            reviewDate = entity.reviewDate,
            timestamp = entity.timestamp
        )
    }
}
