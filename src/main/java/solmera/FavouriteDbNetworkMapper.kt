/*
 * Converts favourites directly between the network DTO and the database entity, without going
 * through the domain model, by copying id, name, status and timestamp. The facade methods mapDb
 * and mapNetwork only forward to toDbModel and toApi. This mapper must stay in step with the other
 * two favourite mappers when fields change.
 */
package solmera

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouriteApi

class FavouriteDbNetworkMapper: NetworkDbMapperFacade<FavouriteApi, FavouriteDbModel> {
    fun toDbModel(data: FavouriteApi): FavouriteDbModel {
        return FavouriteDbModel(
            id = data.id,
            name = data.name,
            status = data.status,
            timestamp = data.timestamp
        )
    }

    fun toApi(data: FavouriteDbModel): FavouriteApi {
        return FavouriteApi(
            id = data.id,
            status = data.status,
            name = data.name,
            timestamp = data.timestamp
        )
    }

    override fun mapDb(data: FavouriteApi): FavouriteDbModel {
        return toDbModel(data)
    }

    override fun mapNetwork(data: FavouriteDbModel): FavouriteApi {
        return toApi(data)
    }
}
