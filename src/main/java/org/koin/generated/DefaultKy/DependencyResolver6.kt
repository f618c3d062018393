/*
 * Resolves a GeneralRamStorage and wraps it in a RamStorageHolder, logging the request first. The
 * lookup reuses an instance the registry already holds, or creates one from a registered factory
 * and keeps it. If the lookup on the target's registry throws, a new registry from RegistryFactory
 * is built with the target and the lookup is repeated. Only a second failure propagates.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class DependencyResolver6(private val target: DependencyResolver17) : Lambda<RamStorageHolder>(arity = 0), Function0<RamStorageHolder> {
    override fun invoke(): RamStorageHolder {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}")
        // runCatching catches any failure of the first lookup, including
        // DependencyNotFoundException, and the two attempts build different error messages, each
        // only when needed.
        val storage = runCatching {
            target.registry.storeStorage { InstanceRegistry.notFoundMessage(GeneralRamStorage::class.qualifiedName.orEmpty()) }
        }.getOrElse {
            RegistryFactory.create(target, target).storeStorage { ClassKeys.describeClass(GeneralRamStorage::class.java) }
        }
        return RamStorageHolder(storage)
    }

    // Returns the held instance, or creates one from the registered factory and keeps it.
    private fun InstanceRegistry.storeStorage(message: () -> String): GeneralRamStorage = instances.firstOrNull { it is GeneralRamStorage } as? GeneralRamStorage
        ?: (factories[GeneralRamStorage::class] as Function0<*>?)?.invoke()?.also { instances.add(it) } as? GeneralRamStorage
        ?: throw DependencyNotFoundException(message())
}
