/*
 * Every log call goes through write, which drops messages below the configured minimum level and
 * appends any error's stack trace; before init, the default tag and an ERROR floor apply.
 */
package edna.chatcenter.core.logger

import android.util.Log

/**
 * The chat SDK's log: writes to the Android log once [init] has been given a config; before that
 * only errors are written.
 */
object LoggerEdna {

    @Volatile
    private var config: ChatLoggerConfig? = null

    fun init(config: ChatLoggerConfig) {
        this.config = config
    }

    private fun write(level: Int, message: String, error: Throwable? = null) {
        // The config is read once into a local, so tag and level in one call come from the same
        // config even if init runs at the same time.
        val current = config
        val tag = current?.tag ?: "ChatCenter"
        // With minLevel INFO, a debug call (DEBUG is below INFO) returns here while warning
        // passes.
        if (level < (current?.minLevel ?: Log.ERROR)) return
        Log.println(level, tag, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }

    fun debug(message: String) = write(Log.DEBUG, message)

    fun debug(tag: String, message: String) = write(Log.DEBUG, "$tag: $message")

    fun info(message: String) = write(Log.INFO, message)

    fun info(tag: String, message: String) = write(Log.INFO, "$tag: $message")

    fun warning(message: String) = write(Log.WARN, message)

    fun error(message: String) = write(Log.ERROR, message)

    fun error(message: String, error: Throwable?) = write(Log.ERROR, message, error)

    /**
     * A throwable without a message logs its class name instead.
     */
    fun error(error: Throwable) = write(Log.ERROR, error.message ?: error.javaClass.name, error)

    fun error(tag: String, message: String?, error: Throwable?) = write(Log.ERROR, "$tag: $message", error)
}
