package ru.sylalio.lanmenix.di

import org.koin.core.module.Module

interface DynamicModule : OnAddedCallback {
    val module: Module

    /**
     * Defers to the default in OnAddedCallback; implementers may override it.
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
