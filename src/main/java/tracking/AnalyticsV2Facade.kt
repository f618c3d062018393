package tracking

import analytics.events5.AnalyticsParam
import app.analytics.NoOpAnalytics

/** User properties for the analytics SDK, keyed by [AnalyticsParam.getKey]. */
object AnalyticsV2Facade {
    fun setUserProperties(vararg properties: Pair<AnalyticsParam, Any?>) {
        NoOpAnalytics.setUserProperties(HashMap(properties.associate { (param, value) -> param.key to value }))
    }
}
