/*
 * Maps a network meta category into the data-layer MetaCategoryRepo.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.catalogue.MetaCategoryRepo
import ru.sylalio.lanmenix.core.network.dto.MetaCategoryApi

class MetaCategoryNetworkRepoMapper : NetworkRepoMapper<MetaCategoryRepo, MetaCategoryApi> {

    /**
     * orEmpty turns a missing name or picture into an empty string, so this mapper never puts null
     * into those two fields; the other fields pass through unchanged.
     */
    override fun map(networkModel: MetaCategoryApi): MetaCategoryRepo {
        return with(networkModel) {
            MetaCategoryRepo(
                id = id,
                name = name.orEmpty(),
                picture = picture.orEmpty(),
                parentId = parentId,
                sort = sort,
                timestamp = timestamp
            )
        }
    }
}
