/*
 * Resolves UiRamStorage from a DependencyResolver17 container and hands it to a new
 * UiDataRegistrar. invoke logs the request, then looks in the container's registry for an existing
 * UiRamStorage. Failing that, it invokes the factory registered under UiRamStorage::class and
 * appends the result to the instances. Any exception from that attempt triggers one more identical
 * attempt on a registry made by RegistryFactory.create, whose own failures propagate to the
 * caller.
 */
package org.koin.generated.DefaultKy


class ResolveProviderAction(
    val container: DependencyResolver17
) :
    Function0<UiDataRegistrar> {
    override fun invoke(): UiDataRegistrar {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}"
        )
        // Catching here covers getRegistry, factory calls and both not-found throws, all of which
        // fall through to the onFailure branch.
        val storage = runCatching {
            val instanceRegistry =
                DependencyResolver17.getRegistry(
                    container
                )
            val instances = InstanceRegistry.getInstances(instanceRegistry)
            var instance =
                instances.firstOrNull {
                    // The scan stops at the first element that is a UiRamStorage or subtype.
                    it is
                            UiRamStorage
                }
            if (instance == null) {
                val factories =
                    InstanceRegistry.getFactories(instanceRegistry)
                // This yields null when no factory is registered for the key or the factory itself
                // returns null.
                instance =
                    factories[UiRamStorage::class]?.invoke()
                if (instance != null) {
                    // Storing the result in the scanned list lets a later scan of that list find
                    // it without calling the factory.
                    instances.add(instance)
                }
            }
            val missingInstance =
                instance
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(
                            UiRamStorage::class.qualifiedName
                        )
                    )
            // The cast can only fail for a factory-built object, since scanned elements were
            // already type-checked.
            missingInstance as?
                    UiRamStorage
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(
                        UiRamStorage::class.qualifiedName
                    )
                )
        }.fold(
            onSuccess = { it },
            onFailure = {
                // The primary registry failed, so resolve from a registry built for this container
                val instanceRegistry =
                    RegistryFactory.create(container, container)
                val instances =
                    InstanceRegistry.getInstances(instanceRegistry)
                var instance =
                    instances.firstOrNull {
                        it is
                                    UiRamStorage
                    }
                if (instance == null) {
                    val factories =
                        InstanceRegistry.getFactories(instanceRegistry)
                    // The fallback builds the instance the same way on the new registry, but
                    // reports a miss with ClassKeys.describeClass.
                    instance =
                        factories[UiRamStorage::class]?.invoke()
                    if (instance != null) {
                        instances.add(instance)
                    }
                }
                val missingInstance =
                    instance
                        ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(
                                UiRamStorage::class.java
                            )
                        )
                missingInstance as?
                        UiRamStorage
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(
                            UiRamStorage::class.java
                        )
                    )
            }
        )
        // Reached only with a UiRamStorage taken from one of the two registries.
        return UiDataRegistrar(storage)
    }
}
