/*
 * Converts a meta category from the API into its database model, using named arguments and no
 * defaults.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryApi

class MetaCategoryMapper : NetworkDbMapper<MetaCategoryApi, MetaCategoryDbModel> {

    /**
     * A null name or picture is stored as received; the empty-string defaults are applied later,
     * by the mappers that build MetaCategoryRepo.
     */
    override fun mapDb(data: MetaCategoryApi) = MetaCategoryDbModel(
        id = data.id,
        name = data.name,
        picture = data.picture,
        parentId = data.parentId,
        sort = data.sort,
        timestamp = data.timestamp
    )

}
