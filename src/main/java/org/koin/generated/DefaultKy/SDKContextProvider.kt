/*
 * Wraps an Android Context, resolved from the dependency container, in a new SDKContext on each
 * call. The cached instances are checked first, then the Context factory, whose product is cached.
 * A failure there is retried once against the registry from RegistryFactory.create.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import kotlin.jvm.internal.Lambda

class SDKContextProvider(
    private val container: DependencyResolver17
) : Lambda<SDKContext>(0), Function0<SDKContext> {

    override fun invoke(): SDKContext {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${Context::class}")

        // Looks the dependency up in the container first, then in a fresh registry built from it.
        val context = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            // Any cached subclass of Context, such as an Activity or an Application, passes this
            // is check.
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is Context }
            if (instance == null) {
                // The factory lookup uses the Context class key exactly, so a factory stored under
                // Application's class is not found.
                val factory = InstanceRegistry.getFactories(registry)[Context::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            // A factory product that is not a Context throws here, and the caught exception
            // triggers the fallback.
            instance as? Context
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
        }.getOrElse {
            val registry =
                RegistryFactory.create(container, container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is Context }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[Context::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            // Failures in the fallback are not caught, so they propagate out of invoke.
            instance as? Context
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
        }
        return SDKContext(context)
    }
}
