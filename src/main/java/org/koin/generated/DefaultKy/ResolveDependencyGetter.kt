package org.koin.generated.DefaultKy

/**
 * Supplies a ContainerDependencyHolder on each call, resolving its dependency from the container's
 * registry and falling back to the second registry if that fails.
 */
class ResolveDependencyGetter(private val container: DependencyResolver17) : () -> ContainerDependencyHolder {

    override fun invoke(): ContainerDependencyHolder {
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${ContainerDependency::class}"
        )
        // Falls back to the second registry when the container's own registry cannot provide it
        val dependency = runCatching {
            container.registry.getOrCreate(ContainerDependency::class)
        }.getOrElse {
            // Any exception from the first lookup triggers this; a failure here propagates to the
            // caller.
            RegistryFactory.create(container, container).getOrCreate(ContainerDependency::class)
        }
        return ContainerDependencyHolder(dependency)
    }

}
