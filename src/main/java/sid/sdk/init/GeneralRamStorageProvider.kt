/*
 * Resolves GeneralRamStorage from the DI container on each call in two stages. The first is a
 * lookup in the container's own registry; only if that throws, a second lookup runs in a registry
 * built by RegistryFactory from the container. Each stage reuses a registered instance when one
 * exists. Otherwise it creates one through the factory keyed by GeneralRamStorage::class and
 * caches it in the instance list.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.ClassKeys
import org.koin.generated.DefaultKy.DiLogger2

import org.koin.generated.DefaultKy.DependencyNotFoundException
import org.koin.generated.DefaultKy.DiContainerProvider
import org.koin.generated.DefaultKy.DiLogger
import org.koin.generated.DefaultKy.GeneralRamStorage
import org.koin.generated.DefaultKy.InstanceRegistry
import org.koin.generated.DefaultKy.RegistryFactory

object GeneralRamStorageProvider : () -> GeneralRamStorage {
    override fun invoke(): GeneralRamStorage {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}"
        )
        val result = runCatching {
            val registry = container.registry
            // Instances are scanned by type, not by key, so any registered object that is a
            // GeneralRamStorage satisfies the lookup.
            val instance = registry.instances.firstOrNull { it is GeneralRamStorage }
                ?: (registry.factories[GeneralRamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName)
                    )).also { registry.instances.add(it) }
            // The cast turns a factory result of another type into the same not-found error as a
            // missing factory.
            instance as? GeneralRamStorage
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName)
                )
        }
        // When the direct lookup fails, retry with a registry created from the container
        if (result.exceptionOrNull() != null) {
            // The retry builds its error message through ClassKeys instead of
            // InstanceRegistry.
            val registry = RegistryFactory.create(container, container)
            // Exceptions in this retry are not caught, so they go straight to the caller.
            val instance = registry.instances.firstOrNull { it is GeneralRamStorage }
                ?: (registry.factories[GeneralRamStorage::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(GeneralRamStorage::class.java)
                    )).also { registry.instances.add(it) }
            return instance as? GeneralRamStorage
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(GeneralRamStorage::class.java)
                )
        }
        // Only a successful first stage gets here, so getOrThrow returns the storage.
        return result.getOrThrow()
    }
}
