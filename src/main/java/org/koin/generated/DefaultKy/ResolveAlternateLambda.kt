/*
 * Builds a UiStorageHolder around a UiRamStorage taken from the DI registry. It first looks in the
 * registry from getRegistry, reusing the earliest stored instance of that type or else running the
 * registered factory and caching its result. Any exception in that attempt triggers the same
 * lookup in the registry from RegistryFactory.create, and a failure there propagates to the
 * caller.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class ResolveAlternateLambda(
    private val resolver: DependencyResolver17
) : Lambda<UiStorageHolder>(0), Function0<UiStorageHolder> {
    override fun invoke(): UiStorageHolder {
        val key = "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class
        DiLogger2.log("DI CONTAINER", key, null, 12)
        // runCatching also catches exceptions thrown by the factory itself or by the cast of a map
        // entry that is not a Function0.
        val withRegistry = runCatching {
            val container = DependencyResolver17.getRegistry(resolver)
            // If several stored instances are UiRamStorage, the one added first wins.
            val value = container.instances.firstOrNull { it is UiRamStorage } ?: run {
                val factory = container.factories[UiRamStorage::class]
                val instance = (factory as Function0<*>?)?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
                // Caching the new instance means later calls find it here and skip the factory.
                container.instances.add(instance)
                instance
            }
            (value as? UiRamStorage)
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(UiRamStorage::class.simpleName))
        }
        // On failure the lookup is repeated in the registry returned by RegistryFactory.create.
        val dependency = withRegistry.getOrElse { _ ->
            val container = RegistryFactory.create(resolver, resolver)
            // Unlike the first attempt, a failure here is not caught and its message comes from
            // ClassKeys.describeClass.
            val value = container.instances.firstOrNull { it is UiRamStorage }
                ?: run {
                    val factory = container.factories[UiRamStorage::class]
                    val instance =
                        (factory as Function0<*>?)?.invoke() ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(UiRamStorage::class.java))
                    container.instances.add(instance)
                    instance
                }
            (value as? UiRamStorage)
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(UiRamStorage::class.java))
        }
        // A new holder is made on each call, while the storage inside it is shared through the
        // registry cache.
        return UiStorageHolder(dependency)
    }
}
