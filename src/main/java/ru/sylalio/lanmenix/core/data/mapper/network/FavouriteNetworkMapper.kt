/*
 * Converts favourites in both directions between FavouriteApi and FavouriteRepo through the facade
 * contract: map reads a network model, and mapDto builds one from a repo model. Both directions
 * carry the same five fields, so a round trip keeps id, name, status, timestamp and loadTimestamp
 * unchanged.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.favourite.FavouriteRepo
import ru.sylalio.lanmenix.core.network.dto.FavouriteApi

class FavouriteNetworkMapper : RepoNetworkMapperFacade<FavouriteRepo, FavouriteApi> {
    override fun map(networkModel: FavouriteApi): FavouriteRepo = FavouriteRepo(
        id = networkModel.id,
        name = networkModel.name,
        status = networkModel.status,
        timestamp = networkModel.timestamp,
        loadTimestamp = networkModel.loadTimestamp,
    )

    /**
     * Any field added to FavouriteRepo must be set here as well as in map, or the round trip will
     * drop it.
     */
    override fun mapDto(data: FavouriteRepo): FavouriteApi {
        return FavouriteApi(
            id = data.id,
            status = data.status,
            name = data.name,
            timestamp = data.timestamp,
            loadTimestamp = data.loadTimestamp,
        )
    }
}
