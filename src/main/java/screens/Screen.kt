package screens

/** A screen whose shown sections are tracked (app.analytics.AnalyticsSession). */
enum class Screen {
    Search,
}
