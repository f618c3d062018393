package app.subscription.preorder

/** Where the next-order screen sends the user after its order was cancelled or confirmed: the order's history. */
sealed interface ProfileEvent {
    /** The order [id] was cancelled and the chat is not offered. */
    data class Anonymous(val id: Int) : ProfileEvent

    /** The order [id] was confirmed, or cancelled with the chat offered. */
    data class Authorized(val id: Int) : ProfileEvent

    /** Nothing to point at: the order list. */
    data object Empty : ProfileEvent
}
