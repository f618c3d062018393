package analytics5

import java.util.Date

import ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel

/**
 * Repository over the offer DAO; every call is handed to the DAO unchanged, with no caching or
 * checks of its own.
 */
class AnalyticsRepositoryImpl(
    private val analyticsDao: OfferDao
): AnalyticsRepository {

    override suspend fun insertDate(date: Date) {
        analyticsDao.insertDate(date)
    }

    override suspend fun insertModel(model: AnalogueAnalyticsDbModel) {
        analyticsDao.insertModel(model)
    }

    override suspend fun clearAll() {
        analyticsDao.clearAll()
    }

    override suspend fun deleteByIds(ids: Array<Int>) = analyticsDao.deleteByIds(ids)
}
