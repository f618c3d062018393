package solmera

import favouritemodel.FavouriteModel
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouriteApi

/**
 * Converts between FavouriteApi and FavouriteModel; id, name, status and timestamp carry over
 * unchanged in both directions.
 */
class FavouriteApiMapper: RepoNetworkMapperFacade {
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
     * The NetworkModel must be a FavouriteApi, or the cast throws.
     */
    override fun map(model: NetworkModel): RepoModel {
        return toModel(model as FavouriteApi)
    }

    /**
     * The RepoModel must be a FavouriteModel, or the cast throws.
     */
    override fun mapDto(model: RepoModel): NetworkModel {
        return toApi(model as FavouriteModel)
    }
}
