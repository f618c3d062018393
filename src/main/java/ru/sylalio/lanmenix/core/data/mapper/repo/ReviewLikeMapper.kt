/*
 * Maps a review like or dislike record both ways between Realm and the repository model. It copies
 * the id and both flags unchanged.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.review.ReviewLikeRepo
import ru.sylalio.lanmenix.core.db.model.review.ReviewLikeRealm

class ReviewLikeMapper : RepoDbMapperFacade<ReviewLikeRepo, ReviewLikeRealm> {
    override fun map(entity: ReviewLikeRealm): ReviewLikeRepo = ReviewLikeRepo(
        entity.id,
        entity.isLike,
        entity.isDislike
    )

    /**
     * Creates a new Realm object each time, and storing it is up to the caller.
     */
    override fun mapDb(data: ReviewLikeRepo) = ReviewLikeRealm().apply {
        this.id = data.id
        this.isLike = data.isLike
        this.isDislike = data.isDislike
    }
}
