package tracking

import params.AnalyticsParam
import kotlin.reflect.KClass

/** Analytics events sent to the named trackers. */
interface Analytics {
    fun logEvent(name: String, params: Array<AnalyticsParam>, trackers: Set<KClass<*>>, force: Boolean)
}
