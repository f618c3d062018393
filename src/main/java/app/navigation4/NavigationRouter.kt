package app.navigation4

import app.dialog.BaseDialog

/**
 * The router of a [NavigationHost]: its commands go through one shared buffer to the navigator bound
 * while the screen is resumed; results go through its [ResultBuffer].
 */
open class NavigationRouter : ScreenRouter() {
    private val buffer = object : CommandBuffer() {}

    override fun createCommandBuffer(): CommandBuffer = buffer

    open fun getNavigationState(): ResultBuffer = getResultBuffer()

    fun back() = goBack()

    /** Opens [screen] on top of the current one. */
    fun navigate(screen: BaseDialog) = forward(screen)

    /** Leaves the current inner screen (the container's back step). */
    fun clearState() = goBack()
}

typealias Navigator = NavigationRouter
