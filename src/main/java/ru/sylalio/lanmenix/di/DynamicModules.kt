package ru.sylalio.lanmenix.di

/** Loads a screen's Koin module for as long as its host lives, under the host's [id]. */
object DynamicModules {
    fun load(module: DynamicModule, id: String) = ModuleManager.register(module, id)

    fun unload(id: String) = ModuleManager.release(id, force = true)
}
