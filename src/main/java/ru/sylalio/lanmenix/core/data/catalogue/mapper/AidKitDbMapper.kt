/*
 * Converts a stored aid kit row into the repository model, copying each field across one to one
 * except name and picture.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel

class AidKitDbMapper : DbRepoMapper<AidKitRepo, AidKitDbModel> {

    /**
     * A null name or picture becomes an empty string, so AidKitRepo users never see null there;
     * price, discount, parentId and the other fields are passed through unchanged.
     */
    override fun map(entity: AidKitDbModel) = AidKitRepo(
        id = entity.id,
        name = entity.name ?: "",
        price = entity.price,
        oldPrice = entity.oldPrice,
        discount = entity.discount,
        picture = entity.picture ?: "",
        parentId = entity.parentId,
        sort = entity.sort,
        timestamp = entity.timestamp,
        offersCount = entity.offersCount
    )
}
