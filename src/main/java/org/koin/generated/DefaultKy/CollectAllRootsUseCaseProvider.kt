/*
 * Builds a CollectAllRootsUseCase each time it is invoked as a factory function. It logs the
 * request, then resolves a UiRamStorage from the resolver's registry. If that attempt throws, it
 * repeats the same resolution on a registry that RegistryFactory builds from the same resolver.
 * The storage is then passed to the use case's constructor.
 */
package org.koin.generated.DefaultKy

/**
 * Same lookup as the UiRamHolder provider, but the storage is wrapped in a CollectAllRootsUseCase.
 */
class CollectAllRootsUseCaseProvider(private val registry: DependencyResolver17): () -> CollectAllRootsUseCase {
    override fun invoke(): CollectAllRootsUseCase {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}",
        )
        // An instance already in the list wins. Otherwise the factory keyed by UiRamStorage::class
        // runs, and only its newly created result is appended to the instances, so a later call
        // finds it. A missing factory or a null result throws.
        val uiRamStorage = runCatching {
            val mainReg = DependencyResolver17.getRegistry(registry)
            (InstanceRegistry.getInstances(mainReg).firstOrNull{it is UiRamStorage} ?: ((InstanceRegistry.getFactories(mainReg).get(UiRamStorage::class) as (() -> Any?)?)?.invoke() ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)
            )).also { InstanceRegistry.getInstances(mainReg).add(it) }) as? UiRamStorage ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName)
            )
        }.getOrElse {
            // Lookup failed: retry on a registry created from this resolver
            val fallbackReg = RegistryFactory.create(registry, registry)
            (InstanceRegistry.getInstances(fallbackReg).firstOrNull{it is UiRamStorage} ?: ((InstanceRegistry.getFactories(fallbackReg).get(UiRamStorage::class) as (() -> Any?)?)?.invoke() ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(UiRamStorage::class.java)
            )).also { InstanceRegistry.getInstances(fallbackReg).add(it) }) as? UiRamStorage ?: throw DependencyNotFoundException(
                ClassKeys.describeClass(UiRamStorage::class.java)
            )
        }
        return CollectAllRootsUseCase(
            uiRamStorage = uiRamStorage,
        )
    }
}
