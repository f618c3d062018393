package aidkit

import analytics3.ParamPair
import analytics4.AnalyticsService
import app.analytics4.AppMetricaReporter
import kotlinx.coroutines.Job

/** One aid-kit event under [eventName]; [isAppMetrica] sends it to AppMetrica only, as the profile's events do. */
fun AnalyticsService.trackEvent(eventName: String, params: Array<ParamPair>, isAppMetrica: Boolean): Job =
    trackCategoryEvent(
        category = eventName,
        args = params,
        includeOnlyTrackers = if (isAppMetrica) listOf(AppMetricaReporter::class) else emptyList(),
    )
