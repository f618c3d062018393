package edna.chatcenter.core.state

/**
 * The chat's connection states in the order they are reached; later states compare greater, so
 * "at least registered" is `state >= DEVICE_REGISTERED`.
 */
enum class ChatStateEnum {
    LOGGED_OUT,
    LOGGING_IN,
    REGISTERING_DEVICE,
    DEVICE_REGISTERED,
    CLIENT_INFO_ANSWER_RECEIVED,
    START_HISTORY_LOADING,
    HISTORY_LOADED;

    /** The last state a screen waits for: the history is on it. */
    val isLastObservableState: Boolean get() = this == HISTORY_LOADED
}
