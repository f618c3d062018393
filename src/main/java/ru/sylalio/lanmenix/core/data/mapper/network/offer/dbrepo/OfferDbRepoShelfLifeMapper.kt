/*
 * Copies the id, date and price of one shelf-life entry between ShelfLifeRepo and the Realm
 * ShelfLifeRealm, field for field and with no defaults. OfferDbRepoMapper calls it for each
 * element of an offer's shelf-life list.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.ShelfLifeRepo
import ru.sylalio.lanmenix.core.db.model.offer.ShelfLifeRealm

class OfferDbRepoShelfLifeMapper : RepoDbMapperFacade<ShelfLifeRepo, ShelfLifeRealm> {

    override fun map(entity: ShelfLifeRealm): ShelfLifeRepo =
        ShelfLifeRepo(id = entity.id, date = entity.date, price = entity.price)

    override fun mapDb(data: ShelfLifeRepo): ShelfLifeRealm =
        ShelfLifeRealm().apply {
        id = data.id
        date = data.date
        price = data.price
    }
}
