package startup

/** Hears that the splash has finished and the app is open. */
interface StartupStateHolder {
    fun onAppOpened(isOnCreate: Boolean)
}
