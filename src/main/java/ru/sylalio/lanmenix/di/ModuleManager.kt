/*
 * Keeps a concurrent map from ids to registered DynamicModules and loads or unloads their Koin
 * modules as entries are registered, replaced or released. Activation loads the Koin module before
 * calling onAdded, and deactivation calls onUnloaded before unloading, so both callbacks run while
 * the definitions are loaded. defineModule and loadPlainModule build and load a plain Koin module
 * without storing it in the map.
 */
package ru.sylalio.lanmenix.di

import java.util.concurrent.ConcurrentHashMap
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

object ModuleManager {
    val instance: ModuleManager get() = this
    private val modules = ConcurrentHashMap<String, ModuleHandle>()

    /**
     * The default id is the class's simple name, so two instances of one class share an entry. An
     * existing entry is kept unless replace is true, in which case the old module is deactivated
     * first.
     */
    fun register(
        dynamicModule: DynamicModule,
        id: String = dynamicModule.javaClass.simpleName,
        replace: Boolean = false
    ) {
        val exiting = modules[id]
        if(replace && exiting != null) {
            deactivate(exiting.module)
        }
        if (!replace && exiting != null) {
            modules[id]?.refCount
            return
        }

        modules[id] = ModuleHandle(dynamicModule)
        activate(dynamicModule)
    }

    fun defineModule(moduleDeclaration: Module.() -> Unit): Module {
        // The false argument is Koin's createdAtStart flag.
        val module = module(false, moduleDeclaration)
        loadKoinModules(module)
        return module
    }

    fun loadPlainModule(moduleDeclaration: Module.() -> Unit): Module = defineModule(moduleDeclaration)

    private fun activate(module: DynamicModule) {
        loadKoinModules(module.module)
        module.onAdded()
    }

    private fun deactivate(module: DynamicModule) {
        module.onUnloaded()
        unloadKoinModules(module.module)
    }

    fun release(
        id: String,
        force: Boolean = false
    ) {
        val handle = modules[id]
        // A handle is removed only when force is true or its count is zero or below; an unknown id
        // removes nothing.
        if (force || (handle?.refCount ?: 0) <= 0) {
            modules.remove(id)?.let { deactivate(it.module) }
        }
    }
}
