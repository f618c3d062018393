package ru.sylalio.lanmenix.di

import dimodules.DynamicModuleInfo

interface DynamicModule : ModuleLifecycle {
    val module: DynamicModuleInfo

    /**
     * Defers to the default in ModuleLifecycle; implementers may override it.
     */
    override fun onAdded() {
        super.onAdded()
    }

    /**
     * Empty by default, so implementers only override it when they have work to do on unload.
     */
    fun onUnloaded() {
    }
}
