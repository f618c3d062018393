package navigation

/** A host whose toolbar shows a back button while one of its fragment screens is started. */
interface BackButtonListener {
    fun showBackButton()

    fun hideBackButton()
}
