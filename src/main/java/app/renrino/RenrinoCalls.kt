package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot

/** The analogues' events in the form the presenters send them: a category with its parameters; [sendNow] sends at once. */
internal fun AnalyticsManager.logEvent(category: String, args: Array<ParamPair>, sendNow: Boolean) =
    trackCategoryEvent(category, args, isImmediate = sendNow)

/** The analogues shown beside the offer [seedEan], reported as loaded in the [listType] slot (Neon takes no seed offer). */
internal fun NeonReporter.trackRecommendations(eanList: List<String>, listType: RecommendationSlot, seedEan: String) =
    trackLoads(eans = eanList, slot = listType)
