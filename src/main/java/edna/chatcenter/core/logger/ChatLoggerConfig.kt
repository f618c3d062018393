package edna.chatcenter.core.logger

/**
 * Logging settings the host hands the chat SDK: the lowest level written and the log tag.
 */
class ChatLoggerConfig(
    val minLevel: Int = android.util.Log.INFO,
    val tag: String = "ChatCenter",
)
