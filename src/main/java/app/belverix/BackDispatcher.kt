/*
 * Keeps callbacks with their priorities in insertion order and routes a back source's dispatch
 * calls to one chosen callback. A gesture's start fixes the target in inProgress, so progress and
 * cancel go to it even if priorities change mid-gesture. A press with no start picks the top
 * callback at that moment.
 */
package app.belverix

import androidx.activity.BackEventCompat

/**
 * Holds back callbacks by priority and hands each back gesture to one of them: the newest enabled
 * callback of the highest priority when the gesture starts.
 */
class BackDispatcher {
    private val callbacks = ArrayList<Pair<NavigationCallback, Int>>()
    private var inProgress: NavigationCallback? = null

    fun addCallback(callback: NavigationCallback, priority: Int = 0) {
        // Removing first puts a re-added callback in the newest slot and detaches it from any
        // earlier dispatcher.
        callback.remove()
        callback.dispatcher = this
        callbacks.add(callback to priority)
    }

    internal fun removeCallback(callback: NavigationCallback) {
        if (inProgress === callback) {
            inProgress = null
            callback.cancelled()
        }
        callbacks.removeAll { it.first === callback }
        callback.dispatcher = null
    }

    /**
     * Example: with (A,1), (B,2), (C,2) all enabled, C is picked as the newest of priority 2;
     * disabling C picks B.
     */
    private fun top(): NavigationCallback? =
        callbacks.filter { it.first.isEnabled }.maxByOrNull { it.second }?.let { best ->
            callbacks.last { it.first.isEnabled && it.second == best.second }.first
        }

    internal fun dispatchOnBackStarted(event: BackEventCompat) {
        inProgress = top()?.also { it.started(NavigationEvent(event)) }
    }

    internal fun dispatchOnBackProgressed(event: BackEventCompat) {
        inProgress?.progressed(NavigationEvent(event))
    }

    internal fun dispatchOnBackCancelled() {
        inProgress?.cancelled()
        inProgress = null
    }

    internal fun dispatchOnBackPressed() {
        (inProgress ?: top())?.pressed()
        inProgress = null
    }
}
