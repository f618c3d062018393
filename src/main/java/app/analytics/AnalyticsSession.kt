package app.analytics

import screens.Screen

/** The sections one screen has shown while the app runs; one session per screen. */
class AnalyticsSession private constructor(val screen: Screen) {
    private val sections = linkedSetOf<String>()

    val shownSections: Set<String> get() = synchronized(sections) { sections.toSet() }

    fun add(section: String) {
        synchronized(sections) { sections += section }
    }

    companion object {
        private val sessions = mutableMapOf<Screen, AnalyticsSession>()

        fun screen(screen: Screen): AnalyticsSession =
            synchronized(sessions) { sessions.getOrPut(screen) { AnalyticsSession(screen) } }
    }
}
