/*
 * Maps a stored category row to the repository category model, field for field, with no defaults.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel

class CategoriesDbMapper : DbRepoMapper<CategoryRepo, CategoryDbModel> {

    /**
     * Arguments are positional, so any change to the parameter order of CategoryRepo must be
     * mirrored here.
     */
    override fun map(entity: CategoryDbModel) = CategoryRepo(
        entity.id,
        entity.parentId,
        entity.name,
        entity.subcategories,
        entity.adultsOnly,
        entity.sort,
        entity.timestamp,
        entity.offersCount
    )

}
