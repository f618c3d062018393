package profile

/** Opens the profile tab. */
interface ProfileNavigator {
    fun open(clearStack: Boolean)
}
