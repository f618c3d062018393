package ds

/** Draws the developer menu on an activity while it is in the foreground. */
interface Navigation {
    fun createStateHolder(): SecretStateHolder

    fun show(screen: SecretScreen)

    fun hide(screen: SecretScreen)
}
