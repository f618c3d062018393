package screens

/**
 * A screen whose shown sections are tracked (app.analytics.AnalyticsSession) and whose
 * time to content is traced (performance.ScreenTraces) under [traceName].
 */
enum class Screen(val traceName: String) {
    Search("search_screen"),
    Profile("profile_screen"),
}
