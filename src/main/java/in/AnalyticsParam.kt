/*
 * Exposes params.AnalyticsParam under this package's name; the package name is back-quoted because
 * in is a Kotlin keyword.
 */
package `in`

typealias AnalyticsParam = params.AnalyticsParam
