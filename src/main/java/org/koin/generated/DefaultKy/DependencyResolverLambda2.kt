/*
 * Resolves one DependencyType from the shared container and logs each request. It first searches
 * the container's registry scope, where an existing instance of the type wins. Otherwise the
 * registered factory builds one, and that instance is added to the scope's list for reuse. If any
 * step throws, the same lookup runs again in a scope that RegistryFactory builds from the
 * container, and a failure there leaves as DependencyNotFoundException.
 */
package org.koin.generated.DefaultKy

object DependencyResolverLambda2 : () -> DependencyType {
    override fun invoke(): DependencyType {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " +
                DependencyType::class
        )
        // runCatching catches any throw here, including a missing factory or one that returns
        // null, and sends control to the fallback.
        val result = runCatching {
            val scope = DependencyResolver17.getRegistry(container)
            var instance = InstanceRegistry.getInstances(scope).firstOrNull { it is DependencyType }
            if (instance == null) {
                @Suppress("UNCHECKED_CAST")
                val factory = InstanceRegistry.getFactories(scope)[DependencyType::class] as (() -> Any?)?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(DependencyType::class.simpleName)
                    )
                // Storing the new instance lets the next call find it in the list instead of
                // calling the factory again.
                InstanceRegistry.getInstances(scope).add(instance)
            }
            instance as? DependencyType
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(DependencyType::class.simpleName)
                )
        }
        if (result.exceptionOrNull() != null) {
            // Resolution through the container failed: look the dependency up in the fallback scope
            val fallbackScope = RegistryFactory.create(container, container)
            var instance = InstanceRegistry.getInstances(fallbackScope).firstOrNull { it is DependencyType }
            if (instance == null) {
                @Suppress("UNCHECKED_CAST")
                val factory = InstanceRegistry.getFactories(fallbackScope)[DependencyType::class] as (() -> Any?)?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(DependencyType::class.java))
                InstanceRegistry.getInstances(fallbackScope).add(instance)
            }
            // Unlike the first path, failures here are not caught and reach the caller.
            return instance as? DependencyType
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(DependencyType::class.java))
        }
        return result.getOrThrow()
    }
}
