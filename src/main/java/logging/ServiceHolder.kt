/*
 * Resolves the Logger from Koin once, on first read; Koin must already be started.
 */
package logging

import org.koin.core.context.GlobalContext

object ServiceHolder {
    private val lazyInstance: Logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GlobalContext.get().get<Logger>()
    }

    val instance: Logger get() =  lazyInstance
}
