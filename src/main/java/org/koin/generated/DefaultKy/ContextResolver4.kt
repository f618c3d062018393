/*
 * Supplies an Android Context from the dependency container as a no-argument function. It first
 * tries the container's own registry: a cached Context instance is reused, otherwise the factory
 * registered under Context::class builds one, which is then cached. If that attempt throws, it
 * repeats the same lookup against a registry that RegistryFactory creates from the container. Each
 * attempt throws DependencyNotFoundException when neither a cached instance nor a factory yields a
 * Context.
 */
package org.koin.generated.DefaultKy

import android.content.Context

object ContextResolver4 : () -> Any {
    override fun invoke(): Any {
        val container: DependencyResolver17 = DiContainerProvider.getContainer()
        val key: String = "DI CONTAINER"
        DiLogger2.log(key, "Запрошена зависимость с добавлением в контейнер - " + Context::class, null, 12)
        // Any exception in the first lookup, including a not-found one, is captured here so that
        // the fallback below runs instead of propagating it.
        val result: Result<Context> = runCatching {
            val registry: InstanceRegistry = DependencyResolver17.getRegistry(container)
            // A cached Context takes priority, so the factory runs only on a miss, and its product
            // is appended so that later calls reuse it.
            var instance: Any? = InstanceRegistry.getInstances(registry).firstOrNull { it is Context }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[Context::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? Context
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
        }
        // The fallback is not wrapped in runCatching, so any exception it raises leaves invoke
        // directly.
        if (result.exceptionOrNull() != null) {
            // Fall back to the registry resolved for the container itself
            val fallbackRegistry: InstanceRegistry = RegistryFactory.create(container, container)
            var res: Any? = InstanceRegistry.getInstances(fallbackRegistry).firstOrNull { it is Context }
            if (res == null) {
                val factory = InstanceRegistry.getFactories(fallbackRegistry)[Context::class] as Function0<*>?
                res = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
                InstanceRegistry.getInstances(fallbackRegistry).add(res)
            }
            return res as? Context
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
        }
        return result.getOrThrow()
    }
}
