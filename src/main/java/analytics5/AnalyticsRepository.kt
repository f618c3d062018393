package analytics5

import java.util.Date
import ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel

/** The analogue-analytics records (which analogue offers were added, and when), kept in their Room database. */
interface AnalyticsRepository {
    /** Drops the records older than [date]. */
    suspend fun insertDate(date: Date)

    suspend fun insertModel(model: AnalogueAnalyticsDbModel)

    suspend fun clearAll()

    /** The records of these offer ids. */
    suspend fun deleteByIds(ids: Array<Int>): List<AnalogueAnalyticsDbModel>
}
