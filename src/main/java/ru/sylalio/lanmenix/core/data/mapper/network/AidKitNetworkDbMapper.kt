/*
 * Builds a new AidKitRealm from an AidKitApi response so catalogue items can be stored, assigning
 * each field on the fresh instance inside apply.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.model.AidKitRealm
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi

class AidKitNetworkDbMapper : NetworkDbMapper<AidKitApi, AidKitRealm> {
    /**
     * Name and picture are copied as they are, so a null from the network stays null in storage.
     * AidKitDbMapper turns such nulls into empty strings when reading them back.
     */
    override fun mapDb(data: AidKitApi): AidKitRealm = AidKitRealm().apply {
        id = data.id
        name = data.name
        price = data.price
        oldPrice = data.oldPrice
        discount = data.discount
        picture = data.picture
        parentId = data.parentId
        sort = data.sort
        timestamp = data.timestamp
        offersCount = data.offersCount
    }
}
