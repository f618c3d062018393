/*
 * Converts meta categories both ways between the repository and database models, with one method
 * for each direction.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel

class MetaCategoryRepoDbMapper : RepoDbMapperFacade<MetaCategoryRepo, MetaCategoryDbModel> {

    /**
     * Reading from the database replaces a null name or picture with an empty string.
     */
    override fun map(entity: MetaCategoryDbModel) = MetaCategoryRepo(
        id = entity.id,
        name = entity.name ?: "",
        picture = entity.picture ?: "",
        parentId = entity.parentId,
        sort = entity.sort,
        timestamp = entity.timestamp
    )

    /**
     * Writing stores whatever the repository model holds, so after a read-then-save round trip a
     * name that was null in the database comes back as an empty string.
     */
    override fun mapDb(data: MetaCategoryRepo) = MetaCategoryDbModel(
        id = data.id,
        name = data.name,
        picture = data.picture,
        parentId = data.parentId,
        sort = data.sort,
        timestamp = data.timestamp
    )
}
