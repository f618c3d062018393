/*
 * Provides a DependencyBundle from the DI container. It logs the request, reuses a
 * DependencyBundle already stored in the registry, or else builds one with the registered factory
 * and stores it so later calls get the same object. Any exception in that first attempt sends the
 * same lookup to a fallback registry made by RegistryFactory.create. Failures there reach the
 * caller.
 */
package org.koin.generated.DefaultKy

/**
 * Достаёт DependencyBundle из контейнера, при неудаче ищет его в запасной области
 */
internal val DependencyResolver11: () -> DependencyBundle = {
    val container = DiContainerProvider.getContainer()
    DiLogger2.log(
        "DI CONTAINER",
        "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " + DependencyBundle::class
    )
    runCatching {
        val scope = container.registry
        // The first stored object that is a DependencyBundle wins. If there is none, the factory
        // keyed by the class is called and its result is appended to instances.
        val instance = scope.instances.firstOrNull { it is DependencyBundle }
            ?: (scope.factories[DependencyBundle::class]?.invoke()
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(DependencyBundle::class.simpleName)
                )).also { scope.instances.add(it) }
        // If the factory returned some other type, this throws, and control moves to the fallback
        // lookup.
        instance as? DependencyBundle
            ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(DependencyBundle::class.simpleName)
            )
    }.getOrElse {
        // Runs only after the first attempt failed, for any reason, including an exception thrown
        // by a factory.
        val fallbackScope = RegistryFactory.create(container, container)
        val instance = fallbackScope.instances.firstOrNull { it is DependencyBundle }
            ?: (fallbackScope.factories[DependencyBundle::class]?.invoke()
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(DependencyBundle::class.java))
                ).also { fallbackScope.instances.add(it) }
        instance as? DependencyBundle
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(DependencyBundle::class.java))
    }
}
