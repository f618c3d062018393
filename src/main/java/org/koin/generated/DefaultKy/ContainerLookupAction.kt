/*
 * Resolves AppTokenStorage from a DependencyResolver17 container and wraps it in a
 * StorageTokenHolder. invoke logs the request and checks the container's registry for an existing
 * instance, then for a factory keyed by AppTokenStorage::class. Whatever that factory builds is
 * added to the instance list. If any step of that attempt throws, the same lookup runs once
 * against a registry from RegistryFactory.create, and a failure there escapes invoke.
 */
package org.koin.generated.DefaultKy


class ContainerLookupAction(
    val container: DependencyResolver17
) :
    Function0<StorageTokenHolder> {
    override fun invoke(): StorageTokenHolder {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${AppTokenStorage::class}"
        )
        // runCatching routes any throwable from this block, including the
        // DependencyNotFoundException raised below, to the onFailure fallback of fold.
        val storage = runCatching {
            val instanceRegistry =
                DependencyResolver17.getRegistry(
                    container
                )
            val instances = InstanceRegistry.getInstances(instanceRegistry)
            // Any element passing the is check qualifies, so the first AppTokenStorage or subtype
            // in list order is chosen.
            var instance =
                instances.firstOrNull {
                    it is
                            AppTokenStorage
                }
            if (instance == null) {
                val factories =
                    InstanceRegistry.getFactories(instanceRegistry)
                // A missing factory or one that returns null leaves instance null, which the check
                // below turns into an exception.
                instance =
                    factories[AppTokenStorage::class]?.invoke()
                if (instance != null) {
                    // Appending to the scanned list means that list, if scanned again, yields this
                    // instance before any factory is consulted.
                    instances.add(instance)
                }
            }
            val missingInstance =
                instance
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(
                            AppTokenStorage::class.qualifiedName
                        )
                    )
            // Only a factory result can fail this cast, because a listed instance already passed
            // the is check.
            missingInstance as?
                    AppTokenStorage
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(
                        AppTokenStorage::class.qualifiedName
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
                                    AppTokenStorage
                    }
                if (instance == null) {
                    // The fallback repeats the primary steps. Its not-found message is built with
                    // ClassKeys.describeClass rather than notFoundMessage.
                    val factories =
                        InstanceRegistry.getFactories(instanceRegistry)
                    instance =
                        factories[AppTokenStorage::class]?.invoke()
                    if (instance != null) {
                        instances.add(instance)
                    }
                }
                val missingInstance =
                    instance
                        ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(
                                AppTokenStorage::class.java
                            )
                        )
                missingInstance as?
                        AppTokenStorage
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(
                            AppTokenStorage::class.java
                        )
                    )
            }
        )
        // Reached only after one of the two lookups produced an AppTokenStorage.
        return StorageTokenHolder(storage)
    }
}
