/*
 * Converts favourites between the network DTO and the domain model by copying id, name, status and
 * timestamp field for field, so a round trip keeps these four values. The interface's map and
 * mapDto only delegate to toModel and toApi, so any new field must be added in both directions.
 */
package solmera

import favouritemodel.FavouriteItem as FavouriteModel
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouriteApi

class FavouriteApiMapper: RepoNetworkMapperFacade<FavouriteModel, FavouriteApi> {
    fun toModel(networkModel: FavouriteApi): FavouriteModel {
        return FavouriteModel(
            id = networkModel.id,
            name = networkModel.name,
            status = networkModel.status,
            timestamp = networkModel.timestamp
        )
    }

    fun toApi(data: FavouriteModel): FavouriteApi {
        return FavouriteApi(
            id = data.id,
            status = data.status,
            name = data.name,
            timestamp = data.timestamp
        )
    }

    /**
     * Kept as a thin wrapper so callers through the facade and direct callers get the same
     * conversion.
     */
    override fun map(networkModel: FavouriteApi): FavouriteModel {
        return toModel(networkModel)
    }

    override fun mapDto(data: FavouriteModel): FavouriteApi {
        return toApi(data)
    }
}
