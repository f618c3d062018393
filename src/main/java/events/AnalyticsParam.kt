package events

/** The legacy screens' name for an analytics event parameter. */
typealias AnalyticsParam = params.AnalyticsParam
