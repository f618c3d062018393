/*
 * Builds a LoadingSsoViewModel around a RamStorage taken from an instance registry. The
 * container's registry is tried first, then a newly built one.
 */
package org.koin.generated.DefaultKy

internal class DiResolveAction(
    private val diContainer: DependencyResolver17
) : () -> LoadingSsoViewModel {
    override fun invoke(): LoadingSsoViewModel {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${RamStorage::class}")
        // runCatching catches any failure of the first lookup, including a missing dependency. A
        // failure in the retry propagates to the caller.
        val ramStorage = runCatching {
            resolveRamStorage(
                registry = diContainer.registry,
                missingMessage = { InstanceRegistry.notFoundMessage(RamStorage::class.simpleName) }
            )
        }.getOrElse {
            // Retry against a newly built registry when the container's own one fails
            resolveRamStorage(
                registry = RegistryFactory.create(diContainer, diContainer),
                missingMessage = { ClassKeys.describeClass(RamStorage::class.java) }
            )
        }
        return LoadingSsoViewModel(ramStorage)
    }

    private fun resolveRamStorage(
        registry: InstanceRegistry,
        missingMessage: () -> String
    ): RamStorage {
        val instances = InstanceRegistry.getInstances(registry)
        val existing = instances.firstOrNull { it is RamStorage }
        // An instance already stored wins. Otherwise the factory keyed by RamStorage::class runs,
        // and a missing factory or a null result throws.
        val resolved = existing ?: run {
            val factory = InstanceRegistry.getFactories(registry)[RamStorage::class] as (() -> Any?)?
            val created = factory?.invoke() ?: throw DependencyNotFoundException(missingMessage())
            // The created instance is stored in the registry's instance list, so a later lookup
            // reuses it instead of calling the factory again.
            instances.add(created)
            created
        }
        // Existing entries are already filtered to RamStorage, so only a factory result of another
        // type can fail this cast.
        return resolved as? RamStorage ?: throw DependencyNotFoundException(missingMessage())
    }
}
