/*
 * Contract for a startup module with a lazy module, priority 0 and isInstant false by default, and
 * an empty onLoaded hook.
 */
package ru.sylalio.lanmenix.di

import org.koin.core.module.LazyModule

interface StartupModule : OnAddedCallback {
    val module: LazyModule

    val priority: Int
        get() = 0

    val isInstant: Boolean
        get() = false

    override fun onAdded() {
        super.onAdded()
    }

    fun onLoaded() {
    }
}
