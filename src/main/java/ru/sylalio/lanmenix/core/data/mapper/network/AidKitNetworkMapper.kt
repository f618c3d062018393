/*
 * Maps an AidKitApi network model straight to an AidKitRepo without going through storage. It uses
 * the same field set and null handling that AidKitDbMapper applies to the stored form.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.catalogue.AidKitRepo
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi

class AidKitNetworkMapper : NetworkRepoMapper<AidKitRepo, AidKitApi> {
    /**
     * A null name or picture becomes an empty string. Price, oldPrice, discount, parentId, sort,
     * timestamp and offersCount keep whatever value the network model holds.
     */
    override fun map(networkModel: AidKitApi): AidKitRepo = AidKitRepo(
        id = networkModel.id,
        name = networkModel.name.orEmpty(),
        picture = networkModel.picture.orEmpty(),
        price = networkModel.price,
        oldPrice = networkModel.oldPrice,
        discount = networkModel.discount,
        parentId = networkModel.parentId,
        sort = networkModel.sort,
        timestamp = networkModel.timestamp,
        offersCount = networkModel.offersCount,
    )
}
