package analytics5

import java.util.Date

import ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel

/**
 * Repository over the analogue-analytics DAO; every call is handed to the DAO unchanged, with no caching or
 * checks of its own.
 */
class AnalyticsRepositoryImpl(
    private val analyticsDao: AnalogueAnalyticsStore
): AnalyticsRepository {

    override suspend fun insertDate(date: Date) {
        analyticsDao.deleteBefore(date)
    }

    override suspend fun insertModel(model: AnalogueAnalyticsDbModel) {
        analyticsDao.insert(model)
    }

    override suspend fun clearAll() {
        analyticsDao.deleteAll()
    }

    override suspend fun deleteByIds(ids: Array<Int>) = analyticsDao.queryByIds(ids)
}
