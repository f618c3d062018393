package app.empty

/**
 * What a message's picture is loaded from; [emptyModel] is the one that holds nothing.
 */
interface Model {
    companion object
}
