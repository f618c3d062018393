package analyticsparams

/** One parameter of an analytics event, under the name these callers import. */
typealias AnalyticsParam = params.AnalyticsParam
