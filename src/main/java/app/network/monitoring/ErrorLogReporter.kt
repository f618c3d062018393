package app.network.monitoring

import crashreport.SessionStore
import logging.CommonInteractor
import logmodel.ActivityStatus
import logmodel.LoggedHeader
import ru.sylalio.lanmenix.logger.model.CustomException
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.network.HttpException
import ru.sylalio.lanmenix.utils.network.NetworkException

class ErrorLogReporter : CommonInteractor {
    companion object {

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

    private val logger: SessionStore? by lazy { createLogger() }

    private fun createLogger(): SessionStore? {
        return SessionStore.getInstance()
    }

    private fun getLogger(): SessionStore? = logger

    private fun reportNetworkException(networkException: NetworkException) {
        getLogger()?.let {
            if (networkException is HttpException) {
                logRequestDetails(
                    logger = it,
                    url = networkException.response.url,
                    method = networkException.response.method,
                    code = networkException.response.code,
                    message = networkException.response.message,
                    headers = networkException.response.requestInfo.headers,
                )

                networkException.extraParams.forEach { (key, value) ->
                    it.addAttribute(key, value)
                }
            }
            it.recordException(networkException)
        }
    }
    private fun logRequestDetails(
        logger: SessionStore,
        url: String,
        method: String,
        code: Int,
        message: String,
        headers: Map<String, String>,
    ) {
        logger.addAttribute("url", url)
        logger.addAttribute("method", method)
        logger.addIntAttribute("code", code)
        logger.addAttribute("message", message)
        headers.filter { LoggedHeader.isLogged(it.key) }
            .forEach { (key, value) ->
                logger.addAttribute("Header:$key", value)
            }
    }

    private fun reportOtherNetworkError(error: LogErrorType.NetworkError) {
        val cause = error.error
        if (cause is NetworkException) {
            reportNetworkException(cause)
        } else {
            getLogger()?.addMessage(error.error.toString())
            getLogger()?.recordException(Throwable("OtherNetworkException"))
        }
    }

    override fun logError(logErrorType: LogErrorType) {
        when (logErrorType) {
            is LogErrorType.AntiBotError -> {
                getLogger()?.let {
                    logRequestDetails(
                        logger = it,
                        url = logErrorType.title,
                        method = logErrorType.body,
                        code = logErrorType.statusCode,
                        message = logErrorType.message,
                        headers = logErrorType.response.toMap(),
                    )

                    logErrorType.headers.forEach { (key, value) ->
                        it.addAttribute(key, value)
                    }

                    it.recordException(logErrorType)
                }
            }
            is LogErrorType.AutoLogoutError -> {
                getLogger()?.let {
                    it.addAttribute("path", logErrorType.path)
                    it.addMessage(logErrorType.message)
                    it.addMessage("Cause: ${logErrorType.cause?.message ?: "Unknown"}")

                    it.recordException(logErrorType)
                }
            }
            is LogErrorType.CustomError -> {
                getLogger()?.addMessage(logErrorType.msg)
                getLogger()?.recordException(buildCustomException(Throwable(logErrorType.key)))
                getLogger()?.addAttribute("ErrorType", logErrorType.key)
            }
            is LogErrorType.FromException -> {
                getLogger()?.addMessage(logErrorType.exception.message)
                getLogger()?.recordException(logErrorType.exception)
                getLogger()?.addAttribute("ErrorType", logErrorType.exception::class.java.simpleName)
            }
            is LogErrorType.NetworkError -> {
                reportOtherNetworkError(logErrorType)
            }
            is LogErrorType.OrderError -> {
                getLogger()?.addMessage(logErrorType.msg)
                getLogger()?.recordException(Throwable("OrderError"))
            }
            is LogErrorType.PaymentError -> {
                getLogger()?.addMessage(logErrorType.msg)
                getLogger()?.recordException(Throwable("PaymentError"))
            }
            is LogErrorType.RepoError2 -> {
                getLogger()?.addMessage(logErrorType.error.toString())
                getLogger()?.recordException(Throwable("RepositoryException"))
            }
            is LogErrorType.SbeIdAuthError -> {
                getLogger()?.addMessage(logErrorType.msg)
                getLogger()?.recordException(Throwable("SberError"))
            }
            is LogErrorType.UnknownError -> {
                getLogger()?.addMessage("App doesn't have the app token")
                getLogger()?.recordException(Throwable("EmptyAppToken"))
            }
            is LogErrorType.VaritiError -> {
                getLogger()?.let {
                    logRequestDetails(
                        logger = it,
                        url = logErrorType.title,
                        method = logErrorType.method,
                        code = logErrorType.code,
                        message = logErrorType.message,
                        headers = logErrorType.response.toMap(),
                    )

                    it.recordException(logErrorType)
                }
            }
            is LogErrorType.WebViewError -> {
                getLogger()?.recordException(Throwable(message = "ErrorCode: ${logErrorType.errorCode}, Description: ${logErrorType.description}", cause = Throwable(message = "WebViewError:_${logErrorType.failingUrl}")))
            }
            is LogErrorType.YandexMetricaDeferredDeeplinkError -> {
                getLogger()?.addMessage(logErrorType.msg)
                getLogger()?.recordException(Throwable("YandexMetricaDeferredDeeplinkError"))
            }
        }
    }

    override fun logInfo(logInfo: ActivityStatus) {
        if (logInfo is ActivityStatus.Attributes) {
            logInfo.attributes.forEach {
                getLogger()?.addAttribute(it.key.key, it.value)
            }
        }
        if (logInfo is ActivityStatus.Message) {
            if (logInfo.message.isNotBlank()) {
                getLogger()?.addMessage(logInfo.message)
            }
        }
    }
}
