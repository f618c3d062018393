/*
 * Copies a shelf-life entry's id, date and price unchanged between ShelfLifeApi and ShelfLifeRepo.
 * OfferMapper applies it to each element of an offer's shelf-life list.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.ShelfLifeRepo
import ru.sylalio.lanmenix.core.network.dto.offer.ShelfLifeApi

class OfferShelfLifeMapper :
    RepoNetworkMapperFacade<ShelfLifeRepo, ShelfLifeApi> {
    override fun map(networkModel: ShelfLifeApi) = ShelfLifeRepo(
        id = networkModel.id,
        date = networkModel.date,
        price = networkModel.price
    )

    override fun mapDto(data: ShelfLifeRepo) = ShelfLifeApi(
        id = data.id,
        date = data.date,
        price = data.price
    )
}
