package org.koin.generated.DefaultKy

/**
 * trackingEnabled starts false and must be set explicitly.
 */
class AnalyticsTracker(
  private val elkAnalytic: AnalyticsTracker2,
  private val eventStorage: EventStorage,
) {
  var trackingEnabled: Boolean = false
}
