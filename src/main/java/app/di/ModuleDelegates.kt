/*
 * Wraps a module lambda in a ModuleDelegate for use with by.
 */
package app.di

import app.di.modules.ComposableType

object ModuleDelegates {
    fun <T> create(initializer: ComposableType.() -> T): ModuleDelegate<T> {
        return ModuleDelegate(initializer)
    }
}
