/*
 * Application-wide coroutine scope running on the Default dispatcher under one name.
 */
package app.coroutine2

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.coroutine.ApiClientImpl
import app.coroutine.ContextDelegate
import kotlin.coroutines.CoroutineContext

class ApplicationCoroutineScope(
    defaultExceptionHandler: ContextDelegate
) : ApiClientImpl {
    /**
     * SupervisorJob keeps one failed child from cancelling the others; the handler gets their
     * uncaught exceptions.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() +
            Dispatchers.Default +
            CoroutineName("applicationScope") +
            defaultExceptionHandler
}
