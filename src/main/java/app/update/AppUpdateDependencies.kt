/*
 * Holds the analytics event mapper and metrics tracker used by the update analytics code.
 */
package app.update

import metrics.MetricsTracker

public class AppUpdateDependencies(
    public val mapper: AnalyticsEventMapper,
    public val metricsClient: MetricsTracker
)
