package navigation

/** What a screen-bound effect leaves behind: disposed when its screen leaves the router for good. */
interface ScreenDisposableEffectResult {
    fun dispose()
}

/** Receiver of a screen-bound effect; `onDispose { }` ends it like Compose's DisposableEffect. */
class ScreenDisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): ScreenDisposableEffectResult =
        object : ScreenDisposableEffectResult {
            override fun dispose() {
                onDisposeEffect()
            }
        }
}
