package cartcontract

import app.version.InformerMessage

/** The container's cart badge state: the number of items in the cart. */
data class CartItem(val limit: Int) {
    fun withLimit(limit: Int) = copy(limit = limit)
}

/** What the container asks of app.cart3.CartViewModel. */
sealed class Action {
    data object Load : Action()
    data class Show(val message: InformerMessage) : Action()
    data object Refresh : Action()
    /** A (screen, argument) pair the user opened; isRecent skips a back-and-forth between two. */
    data class AddPair(val pair: Pair<*, *>, val isRecent: Boolean = false) : Action()
    data object SyncOffline : Action()
}

/** One-shot events of app.cart3.CartViewModel. */
sealed class Event {
    data class Informer(val message: InformerMessage) : Event()
}
