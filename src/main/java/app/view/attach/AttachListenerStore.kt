/*
 * Keeps attach listeners in a list and calls onAttach on each, newest first.
 */
package app.view.attach

internal class AttachListenerStore {
    private val listeners = ArrayList<AttachListener>()

    fun addListener(listener: AttachListener) {
        listeners.add(listener)
    }

    // Слушатели оповещаются в порядке, обратном порядку добавления
    fun notifyListeners() {
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onAttach()
        }
    }

    fun removeListener(listener: AttachListener) {
        // Removes only the first matching entry, so a listener added twice stays once.
        listeners.remove(listener)
    }
}
