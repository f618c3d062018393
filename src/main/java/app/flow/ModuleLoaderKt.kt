package app.flow

import extensions.getCoroutineEngine
import extensions.installCoroutineEngine
import kotlinx.coroutines.CoroutineDispatcher
import app.di.modules.ModuleBuilder

// Loads the lazily created modules in the background on the registry's coroutine engine
fun ModuleLoader.loadModules(moduleList: List<Lazy<ModuleBuilder>>, dispatcher: CoroutineDispatcher? = null) {
    // The engine must be installed before getCoroutineEngine() reads it. The job is only launched,
    // so modules may still be loading after this returns.
    installCoroutineEngine(dispatcher)
    registry.getCoroutineEngine().launchJob {
        loadModules(moduleList.map { it.value })
    }
}
