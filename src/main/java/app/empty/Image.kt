package app.empty

/**
 * An image shown in place of a message's picture; [emptyImage] is the one with no bitmap.
 */
interface Image {
    companion object
}
