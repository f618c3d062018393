/*
 * Maps stored category info to its repository model, carrying only description and promotion
 * terms.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryInfoRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel

class CategoryInfoDbMapper : DbRepoMapper<CategoryInfoRepo, CategoryInfoDbModel> {

    /**
     * Both values pass through unchanged, in constructor order, with no default for missing text.
     */
    override fun map(entity: CategoryInfoDbModel) = CategoryInfoRepo(
        entity.description,
        entity.promotionTerms
    )

}
