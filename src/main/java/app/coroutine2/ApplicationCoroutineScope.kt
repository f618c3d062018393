package app.coroutine2

import aq.d1_2
import aq.n0_2
import aq.v2_2
import app.coroutine.ApiClientImpl
import app.coroutine.ContextDelegate
import kotlin.coroutines.CoroutineContext

/**
 * Application-wide scope; every coroutine launched in it has the name applicationScope and the
 * given exception handler.
 */
class ApplicationCoroutineScope(
    defaultExceptionHandler: ContextDelegate
) : ApiClientImpl {
    override val coroutineContext: CoroutineContext = v2_2.b() +
            d1_2.a() +
            n0_2("applicationScope") +
            defaultExceptionHandler
}
