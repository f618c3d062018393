/*
 * Builds the repository aid kit model straight from the API object, bypassing the database model,
 * with the same empty-string defaults as AidKitDbMapper.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi

class AidKitNetworkMapper : NetworkRepoMapper<AidKitRepo, AidKitApi> {

    /**
     * A null name or picture becomes an empty string and everything else is copied as received;
     * keep this in step with AidKitDbMapper so both paths build AidKitRepo the same way.
     */
    override fun map(networkModel: AidKitApi) = AidKitRepo(
        id = networkModel.id,
        name = networkModel.name ?: "",
        price = networkModel.price,
        oldPrice = networkModel.oldPrice,
        discount = networkModel.discount,
        picture = networkModel.picture ?: "",
        parentId = networkModel.parentId,
        sort = networkModel.sort,
        timestamp = networkModel.timestamp,
        offersCount = networkModel.offersCount
    )

}
