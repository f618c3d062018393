package appstate

/** The app's process state as the clickstream SDK reads it (foreground or background). */
object AppStateInfo {
    enum class AppState { FOREGROUND, BACKGROUND }
}
