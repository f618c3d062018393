/*
 * Converts a stored AidKitRealm into an AidKitRepo for the repository layer, copying each field
 * one to one.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.model.catalogue.AidKitRepo
import ru.sylalio.lanmenix.core.db.model.AidKitRealm

class AidKitDbMapper : DbRepoMapper<AidKitRepo, AidKitRealm> {
    /**
     * Only name and picture get a fallback: orEmpty turns a null into an empty string. Every other
     * value passes through unchanged.
     */
    override fun map(entity: AidKitRealm): AidKitRepo = AidKitRepo(
        id = entity.id,
        name = entity.name.orEmpty(),
        picture = entity.picture.orEmpty(),
        price = entity.price,
        oldPrice = entity.oldPrice,
        discount = entity.discount,
        parentId = entity.parentId,
        sort = entity.sort,
        timestamp = entity.timestamp,
        offersCount = entity.offersCount,
    )
}
