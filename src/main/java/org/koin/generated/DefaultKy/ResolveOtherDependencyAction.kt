package org.koin.generated.DefaultKy

// Resolves CoroutineScopes2 from the resolver's registry, using the fallback registry if that fails.
object ResolveContextAction : () -> Any? {
    override fun invoke(): Any? {
        val resolver = DependencyResolverHolder.current()
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - "
                    + CoroutineScopes2::class,
            null,
            12
        )
        val result = runCatching {
            val registry = DependencyResolver17.registryOf(resolver)
            var instance = DependencyRegistry.instancesOf(registry).firstOrNull { it is CoroutineScopes2 }
            if (instance == null) {
                val factory = DependencyRegistry.factoriesOf(registry)[CoroutineScopes2::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(DependencyRegistry.notFoundMessage(CoroutineScopes2::class.y()))
                // Storing the new instance makes the next call return it without running the
                // factory.
                DependencyRegistry.instancesOf(registry).add(instance)
            }
            instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(DependencyRegistry.notFoundMessage(CoroutineScopes2::class.y()))
        }
        // Any failure in the primary lookup, even a cast failure, retries in the fallback
        // registry.
        if (result.exceptionOrNull() != null) {
            val registry = FallbackRegistries.registryFor(resolver, resolver)
            var instance = DependencyRegistry.instancesOf(registry).firstOrNull { it is CoroutineScopes2 }
            if (instance == null) {
                val factory = DependencyRegistry.factoriesOf(registry)[CoroutineScopes2::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(MissingDependencyMessages.forClass(CoroutineScopes2::class.java))
                DependencyRegistry.instancesOf(registry).add(instance)
            }
            return instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(MissingDependencyMessages.forClass(CoroutineScopes2::class.java))
        }
        // Only reached on success, so this returns the value without throwing.
        return result.getOrThrow()
    }
}
