/*
 * Holds one process-wide ScopeRegistry, taken from the KoinApplication created in startKoin, and
 * sends every module load and unload to it. startKoin must run first: until then get throws
 * IllegalStateException, and a second start throws KoinApplicationAlreadyStartedException. Startup
 * and module changes lock on the object itself, so they run one at a time.
 */
package koin

import app.di.ModuleBuilder
import app.flow.KoinApplication
import app.flow.ScopeRegistry
import org.koin.core.error.KoinApplicationAlreadyStartedException

object KoinManager : KoinProvider {

    private var koin: ScopeRegistry? = null

    private var koinApplication: KoinApplication? = null

    @Throws(KoinApplicationAlreadyStartedException::class)
    private fun startKoinApplication(koinApplication: KoinApplication) {
        // koin is set only in this method and never reset, so every start after the first one
        // fails here.
        if (koin != null)
            throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")

        KoinManager.koinApplication = koinApplication

        koin = (koinApplication.koin)
    }

    override fun unloadModules(modules: List<ModuleBuilder>) {
        synchronized(this) {
            get().unloadModules(modules)
        }
    }

    override fun loadModule(module: ModuleBuilder, createEagerInstances: Boolean) {
        synchronized(this) {
            KoinManager.get().loadModules(listOf(module), createEagerInstances = createEagerInstances)
        }
    }

    override fun get(): ScopeRegistry {
        return koin ?: error("KoinApplication has not been started")
    }

    override fun unloadModule(module: ModuleBuilder) {
        synchronized(this) {
            KoinManager.get().unloadModules(listOf(module))
        }
    }


    @Throws(KoinApplicationAlreadyStartedException::class)
    override fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication = synchronized(this) {
        val application = KoinApplication.init()
        // The registry is stored before the declaration block runs, so code inside the block can
        // already reach get().
        startKoinApplication(application)
        application.appDeclaration()
        application.defaultLoad()

        application
    }
}
