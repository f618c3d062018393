package ru.alneria.sdk

import android.util.Log

/** The letter a log line starts with. */
internal fun LogLevel.toChar(): Char = when (this) {
    LogLevel.VERBOSE -> 'V'
    LogLevel.INFO -> 'I'
    LogLevel.WARNING -> 'W'
    LogLevel.ERROR -> 'E'
    LogLevel.FATAL, LogLevel.OFF -> 'F'
}

/** The android.util.Log priority of a level. */
internal fun LogLevel.toAndroid(): Int = when (this) {
    LogLevel.VERBOSE -> Log.VERBOSE
    LogLevel.INFO -> Log.INFO
    LogLevel.WARNING -> Log.WARN
    LogLevel.ERROR -> Log.ERROR
    LogLevel.FATAL, LogLevel.OFF -> Log.ASSERT
}
