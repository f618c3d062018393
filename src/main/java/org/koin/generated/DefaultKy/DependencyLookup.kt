/*
 * Resolves one CoroutineScopes2 from the DI container after logging the request under the DI
 * CONTAINER tag. It first tries the registry that DependencyResolver17 returns. There, a cached
 * instance of the type wins; otherwise the factory keyed by CoroutineScopes2::class runs and its
 * result is added to that registry's instances. If that attempt throws for any reason, the same
 * cache-then-factory steps are repeated on a registry that RegistryFactory.create builds from the
 * container.
 */
package org.koin.generated.DefaultKy

object DependencyLookup : () -> CoroutineScopes2 {
    override fun invoke(): CoroutineScopes2 {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - ${CoroutineScopes2::class}"
        )
        // runCatching turns any exception here, DependencyNotFoundException included, into a
        // failure that sends control to the second registry.
        val direct = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            // Picks the first stored object that casts to CoroutineScopes2, or null when none
            // does.
            val cached = InstanceRegistry.getInstances(registry).firstNotNullOfOrNull {
                it as? CoroutineScopes2
            }
            if (cached != null) return@runCatching cached
            val factory = InstanceRegistry.getFactories(registry)[CoroutineScopes2::class]
                as (() -> Any?)?
            val instance = factory?.invoke()
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName)
                )
            InstanceRegistry.getInstances(registry) += instance
            instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName)
                )
        }
        if (direct.isSuccess) return direct.getOrThrow()
        // Direct lookup failed: retry against the registry built from the container
        val broad = RegistryFactory.create(container, container)
        val cached = InstanceRegistry.getInstances(broad).firstNotNullOfOrNull {
            it as? CoroutineScopes2
        }
        if (cached != null) return cached
        // A missing factory or a null result throws here, with a message from ClassKeys instead of
        // InstanceRegistry.
        val factory = InstanceRegistry.getFactories(broad)[CoroutineScopes2::class]
            as (() -> Any?)?
        val instance = factory?.invoke()
            ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(CoroutineScopes2::class.java)
            )
        InstanceRegistry.getInstances(broad) += instance
        return instance as? CoroutineScopes2
            ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(CoroutineScopes2::class.java)
            )
    }
}
