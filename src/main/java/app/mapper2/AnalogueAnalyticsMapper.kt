/*
 * Converts analytics records between the database model and the repository model, copying id and
 * timestamp unchanged in both directions. The two overrides expose these conversions through the
 * generic facade, so callers holding only DbModel or RepoModel references reach the typed methods.
 */
package app.mapper2

import app.cart.model.AnalogueAnalyticsModel
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel

class AnalogueAnalyticsMapper : RepoDbMapperFacade<RepoModel, DbModel> {
    fun toDomain(entity: AnalogueAnalyticsDbModel): AnalogueAnalyticsModel {
        return AnalogueAnalyticsModel(
            id = entity.id,
            timestamp = entity.timestamp,
        )
    }

    fun toDbModel(data: AnalogueAnalyticsModel): AnalogueAnalyticsDbModel {
        return AnalogueAnalyticsDbModel(
            id = data.id,
            timestamp = data.timestamp
        )
    }

    /**
     * A DbModel of any other type fails the cast with ClassCastException; mapDb has the same
     * precondition for AnalogueAnalyticsModel.
     */
    override fun map(dbModel: DbModel): RepoModel {
        return toDomain(dbModel as AnalogueAnalyticsDbModel)
    }

    override fun mapDb(model: RepoModel): DbModel {
        return toDbModel(model as AnalogueAnalyticsModel)
    }
}
