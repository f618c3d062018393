/*
 * Resolves a DependencyType from the shared DI container. A cached instance is reused if one
 * exists; otherwise the factory registered for the class runs, and its result is added to the
 * instances for later calls. The lookup first uses the container's own registry. If that step
 * throws for any reason, the same lookup runs again in a registry built by RegistryFactory from
 * the container. A DependencyNotFoundException is thrown when neither registry yields a value.
 */
package org.koin.generated.DefaultKy

internal object DiContainerResolver3 : () -> DependencyType {
    override fun invoke(): DependencyType {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${DependencyType::class}",
        )
        val registry = DependencyResolver17.getRegistry(container)
        // runCatching turns a missing factory, a value of the wrong type or an exception from the
        // factory into a failure, which sends control to the fallback registry rather than to the
        // caller.
        val result =
            runCatching {
                (
                    (
                        InstanceRegistry.getInstances(registry)
                            .firstOrNull { it is DependencyType }
                    ) ?: InstanceRegistry.getFactories(registry)[DependencyType::class]
                        ?.invoke()
                        ?.also { InstanceRegistry.getInstances(registry).add(it) }
                )
                    as? DependencyType
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(DependencyType::class.qualifiedName),
                    )
            }
        result.onSuccess { return it }
        // The fallback runs only after the first lookup failed. Errors it raises itself are not
        // caught and reach the caller.
        val scoped = RegistryFactory.create(container, container)
        return (
            (
                InstanceRegistry.getInstances(scoped)
                    .firstOrNull { it is DependencyType }
            ) ?: InstanceRegistry.getFactories(scoped)[DependencyType::class]
                ?.invoke()
                ?.also { InstanceRegistry.getInstances(scoped).add(it) }
        )
            ?.let {
                it as? DependencyType
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(DependencyType::class.java),
                    )
            }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(DependencyType::class.java))
    }
}
