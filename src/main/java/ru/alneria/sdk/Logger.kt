/*
 * Process-wide logger that formats a message once with a level character and a UTC timestamp. It
 * then sends the message to Android's log, a custom sink, or both, each with its own level
 * threshold from the LogOptions passed to init. init must run before any logging call, since
 * options is lateinit.
 */
package ru.alneria.sdk

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal object Logger {
    private const val TAG = "dgis"
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private lateinit var options: LogOptions

    fun init(options: LogOptions) {
        // With no sink, the custom threshold is replaced by OFF in a copy, leaving the caller's
        // options unchanged.
        this.options = if (options.customSink == null) {
            options.copy(
                customLevel = LogLevel.OFF
            )
        } else {
            options
        }
    }

    fun e(message: String) = write(LogLevel.ERROR, message)
    fun w(message: String) = write(LogLevel.WARNING, message)
    fun i(message: String) = write(LogLevel.INFO, message)
    fun v(message: String) = write(LogLevel.VERBOSE, message)

    /**
     * The throwable is appended through its string form, so its stack trace is not written.
     */
    fun e(message: String, e: Throwable) = write(LogLevel.ERROR, "$message: $e")
    fun w(message: String, e: Throwable) = write(LogLevel.WARNING, "$message: $e")

    private fun write(level: LogLevel, message: String) {
        // Each target takes the message only if the message's level value reaches that target's
        // threshold value.
        val logToAndroidLog = level.value >= options.systemLevel.value
        val logToCustomSink = level.value >= options.customLevel.value

        if (logToAndroidLog || logToCustomSink) {
            // The timestamp is built only when at least one target will take the message.
            val formattedDate = dateFormatter.format(Calendar.getInstance().time)
            val formattedMessage = "${level.toChar()} $formattedDate UTC: $message"

            if (logToAndroidLog) {
                Log.println(level.toAndroid(), TAG, formattedMessage)
            }

            if (logToCustomSink) {
                options.customSink?.write(
                    LogMessage(
                        level,
                        formattedMessage,
                        "Unknown",
                        0,
                    )
                )
            }
        }
    }
}
