package app.recommendation.offer

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot

/** An event by name with its parameters, sent at once when [sendImmediately]. */
internal fun AnalyticsManager.trackEvent(name: String, vararg params: ParamPair, sendImmediately: Boolean = false) =
    trackCategoryEvent(name, arrayOf(*params), isImmediate = sendImmediately)

/** A tap on a recommended offer at [position] of the [offerSet] list; the reporter keeps its own session. */
internal fun NeonReporter.report(ean: String, offerSet: RecommendationSlot?, strategy: String, position: Int, sessionId: String?) =
    trackClick(ean = ean, slot = offerSet, strategy = strategy, index = position)
