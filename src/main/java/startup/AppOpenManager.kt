package startup

import android.content.Context
import navigation.compose.Screen

/** What the app opens on: a screen asked for before start-up, and whether this is the first launch. */
class AppOpenManager(context: Context) {
    private val prefs = context.getSharedPreferences("app_open", Context.MODE_PRIVATE)
    private var pendingScreen: Screen? = null

    /** A screen to open instead of the usual start, e.g. from a notification. */
    fun openOnStart(screen: Screen) {
        pendingScreen = screen
    }

    fun hasStartScreen(): Boolean = pendingScreen != null

    /** Hands the pending start screen out once. */
    fun startScreen(): Screen = checkNotNull(pendingScreen).also { pendingScreen = null }

    /** True until the first launch has been marked. */
    fun isFirstLaunch(): Boolean = !prefs.getBoolean(KEY_LAUNCHED, false)

    fun markLaunched() {
        prefs.edit().putBoolean(KEY_LAUNCHED, true).apply()
    }

    private companion object {
        const val KEY_LAUNCHED = "launched"
    }
}
