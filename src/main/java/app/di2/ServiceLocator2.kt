/*
 * Resolves instances from the default global Koin context by Java class, qualifier and parameters,
 * either at once or deferred; getRegistry feeds both paths, so Koin must be started before any
 * resolution.
 */
package app.di2

import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

object ServiceLocator2 {

    @JvmStatic
    fun getLazy(clazz: Class<*>, key: Qualifier? = null, parameters: ParametersDefinition? = null): Lazy<Any?> {
        // Synchronized: concurrent first reads resolve once and all share that instance.
        return lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            get(clazz, key, parameters)
        }
    }

    /** The registry's [T], resolved at its first read. */
    inline fun <reified T : Any> lazy(): Lazy<T> = kotlin.lazy { getRegistry().get<T>() }

    @JvmStatic
    fun getRegistry(): Koin {
        return KoinPlatformTools.defaultContext().get()
    }

    @JvmStatic
    fun get(
        clazz: Class<*>,
        key: Qualifier? = null,
        parameters: ParametersDefinition? = null,
    ): Any {
        val kClass = clazz.kotlin
        return getRegistry().get(kClass, key, parameters)
    }
}
