/*
 * Lets code in this package name analytics.Analytics simply Analytics.
 */
package rm

typealias Analytics = analytics.Analytics
