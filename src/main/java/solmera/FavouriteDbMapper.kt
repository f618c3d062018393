package solmera

import ru.sylalio.lanmenix.core.common.model.DbModel
import favouritemodel.FavouriteModel
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel

/**
 * Converts between the favourite domain model and its database row, with all four fields copied
 * one to one.
 */
class FavouriteDbMapper: RepoDbMapperFacade {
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

    /**
     * The cast throws ClassCastException for any DbModel that is not a FavouriteDbModel.
     */
    override fun map(dbModel: DbModel): RepoModel {
        return toModel(dbModel as FavouriteDbModel)
    }

    /**
     * Accepts only FavouriteModel; any other RepoModel fails the cast.
     */
    override fun mapDb(model: RepoModel): DbModel {
        return toDbEntity(model as FavouriteModel)
    }
}
