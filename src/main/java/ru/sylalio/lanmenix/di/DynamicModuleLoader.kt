package ru.sylalio.lanmenix.di

/** Loads a dynamic module under the owner's key (the legacy hosts' entry to [ModuleManager]). */
object DynamicModuleLoader {
    fun load(module: DynamicModule, key: String) = ModuleManager.register(module, key)
}
