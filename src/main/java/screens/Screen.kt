package screens

/**
 * A screen whose shown sections are tracked (app.analytics.AnalyticsSession) and whose
 * time to content is traced (performance.ScreenTraces) under [traceName].
 */
enum class Screen(val traceName: String) {
    Search("search_screen"),
    Profile("profile_screen"),
    Splash("splash_screen"),
    Main("main_screen");

    /** The monitoring scope's id (monitoring.MonitorScopeHolder) and the names of the steps traced while the screen lives. */
    val id: String get() = name
    val openTrace: String get() = "${traceName}_open"
    val createTrace: String get() = "${traceName}_create"
    val destroyTrace: String get() = "${traceName}_destroy"
}
