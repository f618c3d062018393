package search.promo

import analytics3.ParamPair
import analytics4.AnalyticsService

/** The one-parameter form the empty search sends its category events in; [sendNow] sends at once. */
internal fun AnalyticsService.trackCategoryEvent(category: String, param: ParamPair, sendNow: Boolean) =
    trackCategoryEvent(category, arrayOf(param), isImmediate = sendNow)
