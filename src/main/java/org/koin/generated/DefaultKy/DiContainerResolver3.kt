package org.koin.generated.DefaultKy

/**
 * Looks up DependencyType first in the container's registry, then in a freshly created scope.
 */
internal object DiContainerResolver3 : () -> DependencyType {
    override fun invoke(): DependencyType {
        val container = DiContainerProvider.get()
        DiLogger2.log(
            scope = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${DependencyType::class}",
        )
        val registry = DependencyResolver17.registry(container)
        // Cached instances win; otherwise the factory map is used and the new instance is cached,
        // so later calls reuse it.
        val result =
            runCatching {
                (
                    (
                        InstanceRegistry.getList(registry)
                            .firstOrNull { it is DependencyType }
                    ) ?: InstanceRegistry.getMap(registry)[DependencyType::class]
                        ?.invoke()
                        ?.also { InstanceRegistry.getList(registry).add(it) }
                )
                    as? DependencyType
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.describe(DependencyType::class.qualifiedName),
                    )
            }
        // Any failure in the first lookup, including not found, falls through to the scope lookup.
        result.onSuccess { return it }
        // The container is passed as both arguments to ScopeFactory.create.
        val scoped = ScopeFactory.create(container, container)
        return (
            (
                InstanceRegistry.getList(scoped)
                    .firstOrNull { it is DependencyType }
            ) ?: InstanceRegistry.getMap(scoped)[DependencyType::class]
                ?.invoke()
                ?.also { InstanceRegistry.getList(scoped).add(it) }
        )
            ?.let {
                // A cached or built object of the wrong type is also reported as not found.
                it as? DependencyType
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(DependencyType::class.java),
                    )
            }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(DependencyType::class.java))
    }
}
