/*
 * Resolves an InjectedDependency instance from the shared container's registry, and logs each
 * request before the lookup.
 */
package org.koin.generated.DefaultKy

internal object DependencyResolver : () -> Any {
    override fun invoke(): Any {
        val injectionContainer = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${InjectedDependency::class}")

        // Falls back to the second lookup when the cached one fails
        return runCatching { injectionContainer.registry.getOrCreate(InjectedDependency::class) }
            .getOrElse {
                // runCatching traps any Throwable from the first lookup; this path builds a new
                // registry over the container, and its failures reach the caller.
                RegistryFactory.create(injectionContainer, injectionContainer).getOrCreate(InjectedDependency::class)
            }
    }
}
