/*
 * Converts meta categories in both directions between the stored Realm form and the repository
 * form. The parent id, sort key and timestamp are kept as they are.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.catalogue.MetaCategoryRepo
import ru.sylalio.lanmenix.core.db.model.MetaCategoryRealm

class MetaCategoryRepoDbMapper : RepoDbMapperFacade<MetaCategoryRepo, MetaCategoryRealm> {
    /**
     * A null stored name or picture becomes an empty string here. mapDb then writes that empty
     * string back, so a null does not survive a round trip.
     */
    override fun map(entity: MetaCategoryRealm): MetaCategoryRepo {
        with(entity) {
            return MetaCategoryRepo(
                id = id,
                name = name.orEmpty(),
                picture = picture.orEmpty(),
                parentId = parentId,
                sort = sort,
                timestamp = timestamp,
            )
        }
    }

    override fun mapDb(data: MetaCategoryRepo): MetaCategoryRealm {
        return MetaCategoryRealm().also {
            it.id = data.id
            it.name = data.name
            it.picture = data.picture
            it.parentId = data.parentId
            it.sort = data.sort
            it.timestamp = data.timestamp
        }
    }
}
