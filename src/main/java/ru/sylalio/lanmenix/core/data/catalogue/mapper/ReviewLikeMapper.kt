/*
 * Converts a review's like state between its stored row and the repository model, in both
 * directions.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewLikeRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel

class ReviewLikeMapper : RepoDbMapperFacade<ReviewLikeRepo, ReviewLikeDbModel> {
    override fun map(entity: ReviewLikeDbModel): ReviewLikeRepo {
        return ReviewLikeRepo(
            id = entity.id,
            isLike = entity.isLike,
            isDislike = entity.isDislike
        )
    }

    /**
     * This method mirrors map, so a field added to one model must be copied in both methods.
     * Otherwise a save followed by a read would lose it.
     */
    override fun mapDb(data: ReviewLikeRepo): ReviewLikeDbModel {
        return ReviewLikeDbModel(
            id = data.id,
            isLike = data.isLike,
            isDislike = data.isDislike
        )
    }
}
