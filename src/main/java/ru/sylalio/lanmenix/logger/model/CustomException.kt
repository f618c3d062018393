/*
 * An exception that reports the supplied stack trace instead of the one captured at creation.
 */
package ru.sylalio.lanmenix.logger.model

public class CustomException(
    message: String, private val abbreviatedStackTrace: Array<StackTraceElement>,
) : Exception(message) {
    override fun getStackTrace(): Array<StackTraceElement> = abbreviatedStackTrace
}
