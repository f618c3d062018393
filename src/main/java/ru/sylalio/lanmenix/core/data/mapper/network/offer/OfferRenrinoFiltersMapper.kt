/*
 * Converts renrino filter lists between the network form, AnalogueFiltersApi holding KeyValueApi
 * entries, and the repo form, RenrinoFilterRepo holding MapRepo entries. Each entry maps to
 * exactly one entry, in the same order.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoFilterRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MapRepo
import ru.sylalio.lanmenix.core.network.offer.dto.KeyValueApi
import ru.sylalio.lanmenix.core.network.offer.dto.AnalogueFiltersApi

class OfferRenrinoFiltersMapper : RepoNetworkMapperFacade<RenrinoFilterRepo, AnalogueFiltersApi> {
    override fun map(networkModel: AnalogueFiltersApi): RenrinoFilterRepo {
        // Inside the with block, data means networkModel.data. MapRepo's second argument is
        // positional and receives the value.
        return with(networkModel) {
            RenrinoFilterRepo(
                list = data.map { MapRepo(key = it.key, it.value) }
            )
        }
    }

    /**
     * Here data is the repo parameter, so data.list holds the repo entries. Entries with a
     * repeated key are kept, not merged.
     */
    override fun mapDto(data: RenrinoFilterRepo): AnalogueFiltersApi {
        return AnalogueFiltersApi(
            data = data.list.map { KeyValueApi(key = it.key, value = it.value) }
        )
    }
}
