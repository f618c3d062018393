package analyticsparams

/** One parameter of an analytics event, under the name these callers import. */
typealias AnalyticsParam = params.AnalyticsParam

/** A parameter with a number for its value. */
fun AnalyticsParam(key: String, value: Int): AnalyticsParam = params.AnalyticsParam(key, value.toString())
