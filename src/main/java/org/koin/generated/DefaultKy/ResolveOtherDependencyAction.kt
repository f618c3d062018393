/*
 * Finds one CoroutineScopes2 for the container from DiContainerProvider and returns it typed as
 * Any?, so callers must cast. The container's own registry is searched first, then a registry from
 * RegistryFactory. A stored instance is returned if present; otherwise the registered factory is
 * called and its product is kept in the instance list for the next request.
 */
package org.koin.generated.DefaultKy

// Resolves CoroutineScopes2 from the resolver's registry, using the fallback registry if that fails.
object ResolveContextAction : () -> Any? {
    override fun invoke(): Any? {
        val resolver = DiContainerProvider.getContainer()
        // The request is logged under the DI CONTAINER tag on each call.
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - "
                    + CoroutineScopes2::class,
            null,
            12
        )
        // All exceptions from the first registry are captured, including no registered factory, a
        // factory returning null or throwing, and an object of another type.
        val result = runCatching {
            val registry = DependencyResolver17.getRegistry(resolver)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes2 }
            // Example: the first call with no stored instance runs the factory once and stores the
            // result, and every later call gets that same object.
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[CoroutineScopes2::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))
        }
        // A failed first attempt falls through to the second registry. Exceptions raised there are
        // not caught and leave invoke directly.
        if (result.exceptionOrNull() != null) {
            val registry = RegistryFactory.create(resolver, resolver)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes2 }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[CoroutineScopes2::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            return instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
        }
        // Reached only on success, so this returns the CoroutineScopes2 from the first registry.
        return result.getOrThrow()
    }
}
