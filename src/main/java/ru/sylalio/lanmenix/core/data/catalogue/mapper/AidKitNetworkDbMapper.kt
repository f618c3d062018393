/*
 * Turns an aid kit API object into the database model for storage, with no defaults or conversion
 * applied.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi

class AidKitNetworkDbMapper : NetworkDbMapper<AidKitApi, AidKitDbModel> {

    /**
     * Arguments are positional, so their order must match the AidKitDbModel constructor;
     * offersCount comes before sort and timestamp here.
     */
    override fun mapDb(data: AidKitApi) = AidKitDbModel(
        data.id,
        data.name,
        data.picture,
        data.price,
        data.oldPrice,
        data.discount,
        data.parentId,
        data.offersCount,
        data.sort,
        data.timestamp
    )
}
