package backpress

/** Whether back is being handled by the login's sync step rather than by the screen. */
class BackHandler {
    var isEnabled: Boolean = false
}
