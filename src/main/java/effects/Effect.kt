package effects

import android.net.Uri

/** What the legacy splash's model tells its activity. */
sealed interface Effect {
    /** The start-up is still running. */
    data object Idle : Effect

    /** The start-up has loaded; [deepLinks] are the links the app was opened with. */
    data class Loaded(val deepLinks: List<Uri>) : Effect {
        val hasDeepLinks: Boolean get() = deepLinks.isNotEmpty()
    }
}
