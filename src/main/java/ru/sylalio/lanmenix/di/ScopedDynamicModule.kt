/*
 * Base for dynamic modules that own a Koin scope, built lazily from the given id and named
 * qualifier and closed when the module is unloaded.
 */
package ru.sylalio.lanmenix.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent

abstract class ScopedDynamicModule(
    scopeId: String,
    protected val scopeQualifier: String
) : DynamicModule {

    val scope: Scope by lazy {
        KoinJavaComponent.getKoin().createScope(
            scopeId,
            named(scopeQualifier)
        )
    }

    override fun onAdded() {
        // Reading the lazy property creates the scope as soon as the module is added, not on first
        // use.
        @Suppress("unused")
        scope
        print("${this.javaClass.simpleName} loaded")
    }

    override fun onUnloaded() {
        scope.close()
        print("${this.javaClass.simpleName} unloaded")
    }
}
