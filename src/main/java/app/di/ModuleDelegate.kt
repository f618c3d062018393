/*
 * Delegate that rebuilds its value from AppDi.appModule on every read, so AppDi.init must run
 * first.
 */
package app.di

import app.di.modules.ComposableType
import kotlin.reflect.KProperty

class ModuleDelegate<T>(
    private val initializer: ComposableType.() -> T
) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        return initializer.invoke(AppDi.appModule)
    }
}
