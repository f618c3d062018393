package di

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/** The app's started Koin, for classes the system creates without injection (receivers). */
object KoinRegistry {
    fun context(): KoinRegistry = this

    fun koin(): KoinHandle = KoinHandle(GlobalContext.get())
}

class KoinHandle(private val koin: Koin) {
    @OptIn(KoinInternalApi::class)
    fun rootScope(): Scope = koin.scopeRegistry.rootScope
}
