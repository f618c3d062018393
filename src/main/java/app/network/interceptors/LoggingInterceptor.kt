/*
 * Logs a summary of each request before forwarding it and a summary of the response after it
 * returns. If a NetworkException is thrown, it logs extra detail and rethrows it so callers still
 * see the failure. Other exception types pass through without being logged here.
 */
package app.network.interceptors

import logging.Logger
import loginfo.ActivityStatus
import okhttp3.Interceptor
import okhttp3.Response
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.network.HttpException
import ru.sylalio.lanmenix.utils.network.NetworkException
import ru.sylalio.lanmenix.utils.network.SpException
import ru.sylalio.lanmenix.utils.network.toRequestInfo
import ru.sylalio.lanmenix.utils.network.toResponseInfo

class LoggingInterceptor(
    private val logger: Logger,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        return try {
            logger.logInfo(ActivityStatus.Message(originalRequest.toRequestInfo().toString()))

            val response = chain.proceed(originalRequest)

            // True only when the body length is known and between 1 and 256 bytes. For example,
            // 100 gives true, while 300, 0 or the unknown length -1 give false.
            val isParsed = response.body?.contentLength()?.let { it in 1..256L} ?: false

            logger.logInfo(ActivityStatus.Message(response.toResponseInfo(isParsed).toString()))
            response
        } catch (e: NetworkException) {
            logError(e)
            // Rethrowing keeps the failure visible to the caller after logging.
            throw e
        }
    }

    /**
     * HTTP failures also log their response info, and SpException adds its extra params. Every
     * NetworkException reaches the final logError call.
     */
    private fun logError(e: NetworkException) {
        when (e) {
            is HttpException -> {
                val errorResponse = e.response
                logger.log(e.toString(), emptyArray<Any>(), 3, e)
                logger.logInfo(ActivityStatus.Message(errorResponse.responseInfo.toString()))

                if (e is SpException) {
                    logger.logInfo(ActivityStatus.Message("AntiBotParams: ${e.extraParams}"))
                }
            }

            else -> {}
        }
        logger.logError(LogErrorType.NetworkError(e))
    }

    companion object
}
