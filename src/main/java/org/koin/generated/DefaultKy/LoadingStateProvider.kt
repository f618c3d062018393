/*
 * Each call returns a new LoadingState around a CoroutineScopes2 taken from the given
 * DependencyResolver17. The lookup logs the request, takes the first stored CoroutineScopes2 from
 * the registry or builds one with the registered factory and caches it in instances. On any
 * exception it repeats the lookup in a fallback registry made by RegistryFactory.create.
 * Exceptions are caught only in the first attempt; those from the fallback reach the caller.
 */
package org.koin.generated.DefaultKy

/**
 * Достаёт CoroutineScopes2 из контейнера (при неудаче — из запасной области)
 * и оборачивает его в LoadingState
 */
internal class LoadingStateProvider(private val container: DependencyResolver17) : () -> LoadingState{

    override fun invoke(): LoadingState {
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " + CoroutineScopes2::class
        )
        val service = runCatching {
            val scope = container.registry
            val instance = scope.instances.firstOrNull { it is CoroutineScopes2 }
                ?: (scope.factories[CoroutineScopes2::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName)
                    )).also { scope.instances.add(it) }
            instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName)
                )
        }.getOrElse {
            val fallbackScope = RegistryFactory.create(container, container)
            val instance = fallbackScope.instances.firstOrNull { it is CoroutineScopes2 }
                ?: (fallbackScope.factories[CoroutineScopes2::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
                    ).also { fallbackScope.instances.add(it) }
            instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
        }
        // The LoadingState is new on each call, but the service inside it is the cached instance,
        // so repeated calls wrap the same CoroutineScopes2.
        return LoadingState(service)
    }
}
