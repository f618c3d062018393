/*
 * Coroutine exception handler that logs each uncaught exception as a custom error, with the
 * coroutine name taken from the context.
 */
package app.coroutine2

import app.coroutine.ContextDelegate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import logging.Logger
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(
    private val logger: Logger
) : ContextDelegate {
    
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // With no CoroutineName in the context the message shows null.
        logger.log(
            LogErrorType.CustomError(
                msg = "Uncaught coroutine " +
                        "exception on ${context[CoroutineName]}: $exception"
            )
        )
    }
    
    /**
     * This key lets the context find it as its exception handler.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler
}
