/*
 * Lets tracking code name params.AnalyticsParam as one and the same type.
 */
package tracking

typealias AnalyticsParam = params.AnalyticsParam
