package app.belverix

import androidx.activity.BackEventCompat

/**
 * A source of back events (the system's back-invoked dispatcher): hands what it is told on to the
 * [BackDispatcher] it feeds; enabling it asks the source to deliver back events at all.
 */
abstract class OnBackPressedCallback {
    internal var backDispatcher: BackDispatcher? = null

    open fun setEnabled(enabled: Boolean) {}

    fun handleOnBackStarted(backEvent: BackEventCompat) {
        backDispatcher?.dispatchOnBackStarted(backEvent)
    }

    fun handleOnBackProgressed(backEvent: BackEventCompat) {
        backDispatcher?.dispatchOnBackProgressed(backEvent)
    }

    fun handleOnBackCancelled() {
        backDispatcher?.dispatchOnBackCancelled()
    }

    fun handleOnBackInvoked() {
        backDispatcher?.dispatchOnBackPressed()
    }
}
