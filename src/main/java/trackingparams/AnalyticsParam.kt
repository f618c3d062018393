/*
 * Gives trackingparams code the params.AnalyticsParam type under its own package.
 */
package trackingparams

typealias AnalyticsParam = params.AnalyticsParam
