/*
 * A sealed set of error kinds for logging, so a when over it can be exhaustive. Most cases only
 * hold a message or a throwable, while AutoLogoutError, AntiBotError and VaritiError also extend
 * Exception, so they can be thrown or passed on as a cause.
 */
package ru.sylalio.lanmenix.logger.model.log_type

import okhttp3.Headers

sealed interface LogErrorType {

    /**
     * The cause goes to the Exception constructor, so it stays reachable through the cause
     * property.
     */
    class AutoLogoutError(
        message: String,
        cause: Throwable?,
        val path: String,
    ) : Exception(message, cause), LogErrorType

    /**
     * A single shared instance with no payload.
     */
    object UnknownError : LogErrorType

    data class YandexMetricaDeferredDeeplinkError(
        val msg: String,
    ) : LogErrorType


    data class FromException(
        val exception: Throwable,
    ) : LogErrorType

    data class RepoError(
        val error: Throwable?,
    ) : LogErrorType

    data class NetworkError(
        val error: Throwable?,
    ) : LogErrorType


    data class SbeIdAuthError(
        val msg: String,
    ) : LogErrorType

    data class PaymentError(
        val msg: String,
    ) : LogErrorType

    data class OrderError(
        val msg: String,
    ) : LogErrorType

    /** A message logged as an error, with no exception. */
    data class MessageError(val msg: String) : LogErrorType

    /**
     * The key falls back to the literal "CustomError" when the caller gives none.
     */
    data class CustomError(
        val msg: String,
        val key: String = "CustomError",
    ) : LogErrorType

    data class WebViewError(
        val failingUrl: String?,
        val errorCode: Int,
        val description: String?,
    ) : LogErrorType

    /**
     * The setters are private, so the values are fixed at construction and read-only outside.
     * response holds the okhttp Headers passed in as data, while headers is a separate untyped
     * map.
     */
    class AntiBotError(title: String?, body: String?, statusCode: Int, data: Headers?, headers: Map<*, *>?) : Exception(), LogErrorType {
        var title: String? = title
            private set
        var body: String? = body
            private set
        var statusCode = statusCode
            private set
        var response = data
            private set
        var headers = headers
            private set
    }

    /**
     * As with AntiBotError, each value is set once through the constructor and only read from
     * outside.
     */
    class VaritiError(title: String?, errorMessage: String?, code: Int, response: Headers?) : Exception(), LogErrorType {
        var title: String? = title
            private set
        var errorMessage: String? = errorMessage
            private set
        var code = code
            private set
        var response = response
            private set
    }
}
