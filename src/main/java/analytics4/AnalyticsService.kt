package analytics4

import analytics3.ParamPair
import kotlin.reflect.KClass
import kotlinx.coroutines.Job

/** Sends category events to the analytics trackers (AnalyticsManager). */
interface AnalyticsService {

    fun trackCategoryEvent(
        category: String,
        args: Array<ParamPair> = emptyArray(),
        includeOnlyTrackers: List<KClass<*>> = emptyList(),
        isImmediate: Boolean = false,
    ): Job
}
