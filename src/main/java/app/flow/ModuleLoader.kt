/*
 * Loads lists of module builders into the ScopeRegistry it owns, with overriding always allowed.
 * When the logger's level is INFO or lower, it times the load and logs the definition count. The
 * loadModules and loadModule methods return the loader so calls can be chained, and close passes
 * straight to the registry.
 */
package app.flow

import kotlin.time.measureTime
import org.koin.core.logger.Level as LogLevel
import app.di.modules.ModuleBuilder
import timing.inMillis

class ModuleLoader private constructor() {
    private var allowOverride: Boolean = true
    val registry: ScopeRegistry = ScopeRegistry()

    companion object {
        // The constructor is private, so this is the only way to get a loader.
        fun create() = ModuleLoader()
    }

    private fun loadModuleList(modules: List<ModuleBuilder>) {
        registry.loadModules(modules, allowOverride, false)
    }

    fun close() {
        registry.close()
    }

    fun loadModules(modules: List<ModuleBuilder>): ModuleLoader {
        val _koin = registry
        // Loading is only timed when INFO messages are logged
        if (_koin.logger().level() <= LogLevel.INFO) {
            val duration = measureTime {
                loadModuleList(modules)
            }
            // The count is the instance registry's size after loading, so it also includes
            // definitions from earlier loads.
            val noDefinitions = _koin.instanceRegistry().size()
            _koin.logger().write(LogLevel.INFO, "Started $noDefinitions definitions in ${duration.inMillis()} ms")
        } else {
            loadModuleList(modules)
        }
        return this
    }

    fun loadModule(modules: ModuleBuilder): ModuleLoader = loadModules(listOf(modules))
}
