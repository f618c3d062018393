package ru.sylalio.lanmenix.mainscreen.receiver

import analytics.Analytics
import params.AnalyticsParam

/** An event by its name with its parameters; [forceSend] sends it even where sampling would drop it. */
internal fun Analytics.log(event: String, vararg params: AnalyticsParam, forceSend: Boolean = false) =
    sendEvent(event, *params, force = forceSend)
