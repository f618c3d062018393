package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer

import analytics.Analytics
import analytics.AnalyticsEvent
import params.AnalyticsParam

/** The members the legacy product card's view model calls under its own names. */
internal fun Analytics.logEvent(event: String, params: Array<AnalyticsParam>, force: Boolean = false) =
    sendEvent(event, *params, force = force)

/** An e-commerce event (params.ViewItemEvent), tracked like any other. */
internal fun Analytics.logEcommerce(event: AnalyticsEvent) = track(event)
