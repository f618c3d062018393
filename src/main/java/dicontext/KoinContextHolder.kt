/*
 * Resolves instances from an Android component's Koin container through a small Resolver wrapper.
 */
package dicontext

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** The Koin of a component, as the checkout's lookups reach it. */
object KoinContextHolder {
    fun getKoin(owner: ComponentCallbacks): Resolver = Resolver(owner.getKoin())

    class Resolver(private val koin: Koin) {
        // Koin calls the wrapped lambda only when it needs parameters, and its result must be a
        // ParametersHolder or the cast throws.
        fun <T : Any> get(clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> Any?)?): T =
            koin.get(clazz, qualifier, parameters?.let { p -> { p() as ParametersHolder } })
    }
}
