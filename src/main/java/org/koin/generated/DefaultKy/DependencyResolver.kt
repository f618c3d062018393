package org.koin.generated.DefaultKy

internal object DependencyResolver : () -> Any {
    override fun invoke(): Any {
        val injectionContainer = DiContainerProvider.container()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${InjectedDependency::class}")

        // Falls back to the second lookup when the cached one fails
        return runCatching { injectionContainer.getClassProviderWithCache(InjectedDependency::class) }
            .getOrElse {
                injectionContainer.getClassProvider(InjectedDependency::class)
            }
    }
}
