package tracking

/** The app's own analytics tracker, under the name the checkout's bonus block names it. */
typealias AnalyticsTracker = app.named.AnalyticsTracker
