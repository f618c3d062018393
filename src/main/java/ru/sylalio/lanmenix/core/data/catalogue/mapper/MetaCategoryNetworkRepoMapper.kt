/*
 * Builds the repository meta category straight from the API object.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryApi

class MetaCategoryNetworkRepoMapper : NetworkRepoMapper<MetaCategoryRepo, MetaCategoryApi> {

    /**
     * A null name or picture becomes an empty string, as in MetaCategoryRepoDbMapper, so both
     * sources yield non-null text fields; the other fields are copied as is.
     */
    override fun map(networkModel: MetaCategoryApi) = MetaCategoryRepo(
        id = networkModel.id,
        name = networkModel.name ?: "",
        picture = networkModel.picture ?: "",
        parentId = networkModel.parentId,
        sort = networkModel.sort,
        timestamp = networkModel.timestamp
    )
}
