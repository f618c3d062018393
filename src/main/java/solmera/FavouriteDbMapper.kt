/*
 * Converts favourites between the stored database entity and the domain model by copying id, name,
 * status and timestamp directly. The facade methods map and mapDb only forward to toModel and
 * toDbEntity, so both directions must change together when a field is added.
 */
package solmera

import favouritemodel.FavouriteItem as FavouriteModel
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel

class FavouriteDbMapper: RepoDbMapperFacade<FavouriteModel, FavouriteDbModel> {
    fun toModel(entity: FavouriteDbModel): FavouriteModel {
        return FavouriteModel(
            id = entity.id, name = entity.name, status = entity.status, timestamp = entity.timestamp
        )
    }

    fun toDbEntity(data: FavouriteModel): FavouriteDbModel {
        return FavouriteDbModel(
            id = data.id, name = data.name, status = data.status, timestamp = data.timestamp
        )
    }

    override fun map(entity: FavouriteDbModel): FavouriteModel {
        return toModel(entity)
    }

    override fun mapDb(data: FavouriteModel): FavouriteDbModel {
        return toDbEntity(data)
    }
}
