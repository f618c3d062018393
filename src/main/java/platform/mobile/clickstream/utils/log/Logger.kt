/*
 * Declares the four-method logging contract that ClkstrLogger delegates to, and the numeric log
 * levels it is configured with, plus helpers to look them up.
 */
package platform.mobile.clickstream.utils.log

interface Logger {
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String, throwable: Throwable? = null)

    enum class LogLevel(val value: Int) {
        NONE(0),
        INFO(1),
        DEBUG(2),
        WARNING(3),
        ERROR(4),
        ALL(5);

        companion object {
            fun getByValue(value: Int): LogLevel {
                // Unknown values fall back to NONE, e.g. 7 maps to NONE.
                return values().find { it.value == value } ?: NONE
            }

            fun getAllLevels(): List<LogLevel> {
                return listOf(INFO, DEBUG, WARNING, ERROR)
            }
        }

    }
}
