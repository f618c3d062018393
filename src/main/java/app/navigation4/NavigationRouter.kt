package app.navigation4

/**
 * The router of a [NavigationHost]: its commands go through one shared buffer to the navigator bound
 * while the screen is resumed; results go through its [ResultBuffer].
 */
open class NavigationRouter : ScreenRouter() {
    private val buffer = object : CommandBuffer() {}

    override fun createCommandBuffer(): CommandBuffer = buffer

    open fun getNavigationState(): ResultBuffer = getResultBuffer()

    fun back() = goBack()
}

typealias Navigator = NavigationRouter
