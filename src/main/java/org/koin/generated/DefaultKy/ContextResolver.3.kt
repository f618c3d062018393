/*
 * Resolves a Context from a dependency registry and wraps it in a new HashUtils on each call. The
 * lookup first uses the registry obtained from the held resolver. Any throwable there sends
 * control to a second, identical lookup on the registry returned by RegistryFactory.create, and
 * errors from that lookup propagate to the caller.
 */
package org.koin.generated.DefaultKy

import android.content.Context

class ContextResolver(@JvmField val resolver: DependencyResolver) : Function0<HashUtils> {
    override fun invoke(): HashUtils {
        DiLogger.info("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${Context::class}")
        val defaultLambdaResult = runCatching {
            val registry = DependencyResolver.getRegistry(resolver)
            // A Context already in the instance list wins; otherwise the factory keyed by
            // Context::class runs and its product is appended, so later calls reuse it.
            var instance = DependencyRegistry.getInstances(registry).firstOrNull { it is Context }
            if (instance == null) {
                val factory = DependencyRegistry.getFactories(registry)[Context::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(DependencyRegistry.notFoundMessage(Context::class.simpleName))
                DependencyRegistry.getInstances(registry).add(instance)
            }
            instance as? Context
                ?: throw DependencyNotFoundException(DependencyRegistry.notFoundMessage(Context::class.simpleName))
        }
        // Exceptions thrown inside runCatching are discarded here, so their messages never reach
        // callers; only failures of the second lookup do.
        if (defaultLambdaResult.isFailure) {
            // Fall back to a freshly created registry.
            val registry = RegistryFactory.create(resolver, resolver)
            var instance = DependencyRegistry.getInstances(registry).firstOrNull { it is Context }
            if (instance == null) {
                val factory = DependencyRegistry.getFactories(registry)[Context::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(DependencyErrors.missingDependency(Context::class.java))
                DependencyRegistry.getInstances(registry).add(instance)
            }
            val context = instance as? Context
                ?: throw DependencyNotFoundException(DependencyErrors.missingDependency(Context::class.java))
            return HashUtils(context)
        }
        return HashUtils(defaultLambdaResult.getOrThrow())
    }
}
