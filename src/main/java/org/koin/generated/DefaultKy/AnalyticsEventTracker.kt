/*
 * Holds the analytics repository and event builder together as one dependency.
 */
package org.koin.generated.DefaultKy

class AnalyticsEventTracker(
    val analyticsRepository: AnalyticsRepository,
    val eventBuilder: AnalyticsEventBuilder,
)
