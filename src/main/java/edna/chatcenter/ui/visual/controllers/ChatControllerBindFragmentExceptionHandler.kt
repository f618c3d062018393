/*
 * Coroutine exception handler for fragment binding that logs any uncaught throwable as an error
 * through LoggerEdna.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import kotlinx.coroutines.CoroutineExceptionHandler

private val ChatControllerBindFragmentExceptionHandler =
    CoroutineExceptionHandler { _, throwable ->
        LoggerEdna.error(
            "Error when bin fragment",
            throwable
        )
    }
