/*
 * Builds a UiRamHolder when invoked as a factory function. It resolves its UiRamStorage the same
 * way as CollectAllRootsUseCaseProvider: first from the resolver's registry, then from a registry
 * made by RegistryFactory if that attempt throws anything.
 */
package org.koin.generated.DefaultKy

class UiRamHolderProvider(private val registry: DependencyResolver17): () -> UiRamHolder {
    override fun invoke(): UiRamHolder {
        // The log entry is written on every invocation, before any lookup, whether or not
        // resolution later succeeds.
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}",
        )
        // runCatching sends any exception from getRegistry, the factory or the not-found checks to
        // the fallback path; an exception thrown in the fallback leaves invoke uncaught.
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
        return UiRamHolder(
            uiRamStorage = uiRamStorage,
        )
    }
}
