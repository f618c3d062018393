/*
 * Reads a stored review into its repository model; this mapper has no write direction.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.model.review.ReviewRepo
import ru.sylalio.lanmenix.core.db.model.review.ReviewRealm

class ReviewDbMapper : DbRepoMapper<ReviewRepo, ReviewRealm> {
    /**
     * The arguments are positional and must follow ReviewRepo's parameter order.
     */
    override fun map(entity: ReviewRealm) = ReviewRepo(
        entity.id,
        entity.ean,
        entity.user,
        entity.rate,
        entity.text,
        entity.likes,
        entity.reviewDate,
        entity.timestamp
    )
}
