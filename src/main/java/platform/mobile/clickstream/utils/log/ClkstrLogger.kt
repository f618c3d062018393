/*
 * Routes the library's log calls through one swappable Logger held in a singleton. setUpLogLevel
 * picks a StubLogger when the level list contains NONE and a DefaultLogger built from the level
 * set otherwise, and every logging method prefixes the tag with a fixed marker before delegating.
 * logTime wraps a call with nanosecond timestamps and logs the elapsed milliseconds at debug
 * level.
 */
package platform.mobile.clickstream.utils.log

import java.util.concurrent.Callable

import platform.mobile.clickstream.utils.TimeFormatUtils
import platform.mobile.clickstream.utils.log.Logger.LogLevel

object ClkstrLogger{

    private const val TAG_PREFIX = "Clkstr"

    /**
     * Starts as NONE to match the StubLogger default below; setUpLogLevel replaces both together.
     */
    private var logLevel: List<LogLevel> = listOf(LogLevel.NONE)
    var innerLogger: Logger = StubLogger()

    fun setUpLogLevel(logLevels: List<LogLevel>) {
        logLevel = logLevels
        // NONE wins over any other level in the same list, e.g. [DEBUG, NONE] still yields
        // StubLogger.
        innerLogger = if (logLevels.contains(LogLevel.NONE)) {
            StubLogger()
        } else {
            DefaultLogger(logLevels.toSet())
        }
    }

    fun getCurrentLevels(): List<LogLevel> = logLevel

    fun debug(tag: String, message: String) {
        innerLogger.d("$TAG_PREFIX $tag", message)
    }

    fun info(tag: String, message: String) {
        innerLogger.i("$TAG_PREFIX $tag", message)
    }

    fun warning(tag: String, message: String) {
        innerLogger.w("$TAG_PREFIX $tag", message)
    }

    fun error(tag: String, message: String) {
        innerLogger.e("$TAG_PREFIX $tag", message, null)
    }

    fun error(tag: String, message: String, throwable: Throwable) {
        innerLogger.e("$TAG_PREFIX $tag", message, throwable)
    }

    fun <T> logTime(tag: String, callable: Callable<T>): T {
        val start = TimeFormatUtils.systemNanoTime
        innerLogger.d("$TAG_PREFIX $tag", "Начало: $start")
        val result = callable.call()
        val end = TimeFormatUtils.systemNanoTime
        innerLogger.d("$TAG_PREFIX $tag", "Окончание: $end")
        // Nanoseconds become milliseconds by integer division, e.g. 2_500_000 ns logs 2. If the
        // call throws, the exception propagates and neither the end line nor the elapsed line is
        // logged.
        val time = (end - start) / 1000000L
        innerLogger.d("$TAG_PREFIX $tag", "Прошло: $time")
        return result
    }

    fun logTime(tag: String, runnable: Runnable) {
        val start = TimeFormatUtils.systemNanoTime
        innerLogger.d("$TAG_PREFIX $tag","Начало: $start")
        runnable.run()
        val end = TimeFormatUtils.systemNanoTime
        innerLogger.d("$TAG_PREFIX $tag","Окончание: $end")
        val time = (end - start) / 1000000L
        innerLogger.d("$TAG_PREFIX $tag","Прошло: $time")
    }
}
