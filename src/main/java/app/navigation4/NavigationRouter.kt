package app.navigation4

import app.dialog.BaseDialog
import com.github.terrakok.cicerone.Screen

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

    /** Opens [screen] on top of the current one (the fragments' name for [forward]). */
    fun navigateTo(screen: Screen) = forward(screen)

    /** Opens [screen] (a sheet or dialog factory as well as a fragment screen) on top of the current one. */
    fun navigate(screen: Screen) = forward(screen)

    /** The results the screens of this router hand back (the fragments read it as a property). */
    @get:JvmName("resultBufferOfRouter")
    val resultBuffer: ResultBuffer get() = getResultBuffer()
}

typealias Navigator = NavigationRouter
