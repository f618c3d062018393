/*
 * Routes the app's error and activity events to Firebase Crashlytics. logError picks a branch for
 * each LogErrorType case; most branches add breadcrumb log lines or custom keys and then record a
 * throwable. Network, anti-bot and VaritiError branches share logRequestDetails, which writes
 * request fields and a filtered set of headers as custom keys. The Crashlytics instance is
 * resolved lazily once, and every call goes through getLogger, so a null instance makes each
 * branch do nothing. logInfo turns attribute maps into custom keys and non-blank messages into log
 * lines.
 */
package app.network.monitoring

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.CommonInteractor
import loginfo.ActivityStatus
import logmodel.LoggedHeader
import ru.sylalio.lanmenix.logger.model.CustomException
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.network.HttpException
import ru.sylalio.lanmenix.utils.network.NetworkException

class ErrorLogReporter : CommonInteractor {
    companion object {

        /**
         * Returns a CustomException whose message is prefixed with "CustomError: " and whose stack
         * trace is the original trace behind one extra first frame. That frame uses key as its
         * class name and copies method, file and line from the top original frame, falling back to
         * "default" and 0 when the trace is empty. Example: key "Checkout" over a trace topped by
         * foo at A.kt:12 gives Checkout.foo(A.kt:12), then the original frames.
         */
        private fun buildCustomException(previousException: Throwable, key: String = previousException.message ?: "CustomError"): Exception {
            return CustomException(
                "CustomError: ${previousException.message}",
                arrayOf(
                    StackTraceElement(
                        key,
                        previousException.stackTrace.firstOrNull()?.methodName ?: "default",
                        previousException.stackTrace.firstOrNull()?.fileName ?: "default",
                        previousException.stackTrace.firstOrNull()?.lineNumber ?: 0,
                    ),
                    *previousException.stackTrace,
                ),
            )
        }
    }

    /**
     * getInstance runs only on first access, and its result is reused for all later reports.
     */
    private val reporter: FirebaseCrashlytics? by lazy { createLogger() }

    private fun createLogger(): FirebaseCrashlytics? {
        return FirebaseCrashlytics.getInstance()
    }

    private fun getLogger(): FirebaseCrashlytics? = reporter

    private fun reportNetworkException(networkException: NetworkException) {
        getLogger()?.let {
            // Only an HttpException carries request details and extraParams; any other
            // NetworkException is recorded with whatever keys are already set.
            if (networkException is HttpException) {
                logRequestDetails(
                    logger = it,
                    url = networkException.response.url,
                    method = networkException.response.method,
                    code = networkException.response.code,
                    message = networkException.response.message,
                    headers = networkException.response.requestInfo.headers,
                )

                // extraParams keys are written as they are, so a key such as "url" replaces the
                // value logRequestDetails just set.
                networkException.extraParams.forEach { (key, value) ->
                    it.setCustomKey(key, value)
                }
            }
            it.recordException(networkException)
        }
    }
    private fun logRequestDetails(
        logger: FirebaseCrashlytics,
        url: String,
        method: String,
        code: Int,
        message: String,
        headers: Map<String, String>,
    ) {
        logger.setCustomKey("url", url)
        logger.setCustomKey("method", method)
        logger.setCustomKey("code", code)
        logger.setCustomKey("message", message)
        // Only headers accepted by LoggedHeader.isLogged are copied, each under a "Header:"
        // prefix, so header X becomes key "Header:X".
        headers.filter { LoggedHeader.isLogged(it.key) }
            .forEach { (key, value) ->
                logger.setCustomKey("Header:$key", value)
            }
    }

    private fun reportOtherNetworkError(error: LogErrorType.NetworkError) {
        val cause = error.error
        // A cause that is not a NetworkException reaches Crashlytics only as log text, next to a
        // fixed "OtherNetworkException" throwable.
        if (cause is NetworkException) {
            reportNetworkException(cause)
        } else {
            getLogger()?.log(error.error.toString())
            getLogger()?.recordException(Throwable("OtherNetworkException"))
        }
    }

    override fun logError(logErrorType: LogErrorType) {
        when (logErrorType) {
            is LogErrorType.AntiBotError -> {
                getLogger()?.let {
                    // The request-detail slots carry other fields here: title fills url, body
                    // fills method, and the response map stands in for headers, passing through
                    // the LoggedHeader filter.
                    logRequestDetails(
                        logger = it,
                        url = logErrorType.title.orEmpty(),
                        method = logErrorType.body.orEmpty(),
                        code = logErrorType.statusCode,
                        message = logErrorType.message.orEmpty(),
                        headers = logErrorType.response?.toMap().orEmpty(),
                    )

                    // Unlike the response map, these headers are written unfiltered, with keys and
                    // values converted through toString.
                    logErrorType.headers?.forEach { (key, value) ->
                        it.setCustomKey(key.toString(), value.toString())
                    }

                    // The error value itself is recorded as the throwable, so its own stack trace
                    // is the one reported.
                    it.recordException(logErrorType)
                }
            }
            is LogErrorType.AutoLogoutError -> {
                getLogger()?.let {
                    it.setCustomKey("path", logErrorType.path)
                    it.log(logErrorType.message)
                    it.log("Cause: ${logErrorType.cause?.message ?: "Unknown"}")

                    it.recordException(logErrorType)
                }
            }
            is LogErrorType.CustomError -> {
                getLogger()?.log(logErrorType.msg)
                // The Throwable's message is the key, so buildCustomException's default key equals
                // logErrorType.key, and the synthetic frame is named after it.
                getLogger()?.recordException(buildCustomException(Throwable(logErrorType.key)))
                getLogger()?.setCustomKey("ErrorType", logErrorType.key)
            }
            is LogErrorType.FromException -> {
                getLogger()?.log(logErrorType.exception.message)
                getLogger()?.recordException(logErrorType.exception)
                // The runtime class's simple name is stored, so an IllegalStateException gives
                // "IllegalStateException".
                getLogger()?.setCustomKey("ErrorType", logErrorType.exception::class.java.simpleName)
            }
            is LogErrorType.NetworkError -> {
                reportOtherNetworkError(logErrorType)
            }
            is LogErrorType.OrderError -> {
                getLogger()?.log(logErrorType.msg)
                getLogger()?.recordException(Throwable("OrderError"))
            }
            is LogErrorType.PaymentError -> {
                getLogger()?.log(logErrorType.msg)
                getLogger()?.recordException(Throwable("PaymentError"))
            }
            is LogErrorType.RepoError -> {
                getLogger()?.log(logErrorType.error.toString())
                getLogger()?.recordException(Throwable("RepositoryException"))
            }
            is LogErrorType.SbeIdAuthError -> {
                getLogger()?.log(logErrorType.msg)
                getLogger()?.recordException(Throwable("SberError"))
            }
            is LogErrorType.MessageError -> getLogger()?.log(logErrorType.msg)
            is LogErrorType.UnknownError -> {
                getLogger()?.log("App doesn't have the app token")
                getLogger()?.recordException(Throwable("EmptyAppToken"))
            }
            is LogErrorType.VaritiError -> {
                getLogger()?.let {
                    logRequestDetails(
                        logger = it,
                        url = logErrorType.title.orEmpty(),
                        method = logErrorType.errorMessage.orEmpty(),
                        code = logErrorType.code,
                        message = logErrorType.message.orEmpty(),
                        headers = logErrorType.response?.toMap().orEmpty(),
                    )

                    it.recordException(logErrorType)
                }
            }
            is LogErrorType.WebViewError -> {
                // The error code and description go in the message, and the failing URL goes in
                // the cause's message.
                getLogger()?.recordException(Throwable(message = "ErrorCode: ${logErrorType.errorCode}, Description: ${logErrorType.description}", cause = Throwable(message = "WebViewError:_${logErrorType.failingUrl}")))
            }
            is LogErrorType.YandexMetricaDeferredDeeplinkError -> {
                getLogger()?.log(logErrorType.msg)
                getLogger()?.recordException(Throwable("YandexMetricaDeferredDeeplinkError"))
            }
        }
    }

    override fun logInfo(logInfo: ActivityStatus) {
        // The two type checks are independent; each attribute's key object supplies its key string
        // as the custom-key name.
        if (logInfo is ActivityStatus.Attributes) {
            logInfo.attributes.forEach {
                getLogger()?.setCustomKey(it.key.key, it.value)
            }
        }
        if (logInfo is ActivityStatus.Message) {
            // Blank messages are dropped, so whitespace-only text never becomes a log line.
            if (logInfo.message.isNotBlank()) {
                getLogger()?.log(logInfo.message)
            }
        }
    }
}
