/*
 * Converts one shelf-life entry (id, date, price) between DTO and repo model in both directions;
 * OfferMapper applies it to each element of an offer's shelf-life list.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.ShelfLifeRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.ShelfLifeApi

class OfferShelfLifeMapper : RepoNetworkMapperFacade<ShelfLifeRepo, ShelfLifeApi> {

    /**
     * date and price are copied as they stand, without parsing or rounding.
     */
    override fun map(networkModel: ShelfLifeApi): ShelfLifeRepo = ShelfLifeRepo(
        id = networkModel.id,
        date = networkModel.date,
        price = networkModel.price,
    )

    override fun mapDto(data: ShelfLifeRepo): ShelfLifeApi = ShelfLifeApi(
        id = data.id,
        date = data.date,
        price = data.price,
    )
}
