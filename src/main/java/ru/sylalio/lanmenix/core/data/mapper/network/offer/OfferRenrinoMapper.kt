/*
 * Converts a renrino block between the network and repo models: its filters, count, minimum price
 * and promoted items. When reading from the network, it fills in missing parts, so the repo model
 * always has filters and a promoted list. When writing back, it passes these parts through
 * unchanged.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoRepo
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferPromotedMapper
import ru.sylalio.lanmenix.core.network.offer.dto.AnalogueFiltersApi
import ru.sylalio.lanmenix.core.network.offer.dto.RenrinoApi

/**
 * Maps renrino and hands filters and promoted items to their own mappers.
 */
class OfferRenrinoMapper(
    private val filtersMapper: OfferRenrinoFiltersMapper,
    private val promotedMapper: OfferPromotedMapper
) : RepoNetworkMapperFacade<RenrinoRepo, RenrinoApi> {

    /**
     * Missing filters are mapped from an AnalogueFiltersApi built with its default arguments, and
     * missing promoted items become an empty list. mapDto later sends these back as non-null
     * values, so a round trip does not restore the original nulls.
     */
    override fun map(networkModel: RenrinoApi): RenrinoRepo {
        return RenrinoRepo(
            filters = filtersMapper.map(networkModel.filters ?: AnalogueFiltersApi()),
            count = networkModel.count,
            minPrice = networkModel.minPrice,
            promoted = networkModel.promoted?.map { promotedMapper.map(it) } ?: emptyList()
        )
    }

    /**
     * count and minPrice are copied unchanged in both directions.
     */
    override fun mapDto(data: RenrinoRepo): RenrinoApi {
        return RenrinoApi(
            filters = filtersMapper.mapDto(data.filters),
            count = data.count,
            minPrice = data.minPrice,
            promoted = data.promoted.map { promotedMapper.mapDto(it) }
        )
    }
}
