/*
 * Suspending Room access to analogue-analytics rows: look them up by offer ids, insert one, or
 * delete all or those before a date.
 */
package analytics5

import java.util.Date
import ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel

/** Room DAO; AnalogueAnalyticsDao implements it. */
interface AnalogueAnalyticsStore {
    suspend fun queryByIds(ids: Array<Int>): List<AnalogueAnalyticsDbModel>

    suspend fun deleteAll()

    suspend fun deleteBefore(date: Date)

    suspend fun insert(model: AnalogueAnalyticsDbModel)
}
