/*
 * Builds an ElkDependencies from two objects resolved through the given DependencyResolver17: a
 * CoroutineScopes2 first, then an ElkRepository. Each lookup searches the resolver's registry for
 * a matching instance. If none exists, it creates one from the class-keyed factory and stores it.
 * Any failure sends the lookup to the registry from RegistryFactory.create, searched the same way.
 * An error there escapes invoke, so when the scopes cannot be found the repository is never looked
 * up.
 */
package org.koin.generated.DefaultKy

class DependencyPairProvider(
    private val scope: DependencyResolver17,
) : () -> ElkDependencies {

    override fun invoke(): ElkDependencies {

        val coroutineScopes = with(scope) {

            DiLogger2.log(
                "DI CONTAINER",
                "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes2::class}"
            )
            runCatching {

                val container = registry
                // The first stored object that is a CoroutineScopes2, subtypes included, wins.
                // Only when none exists is the factory called. Its result is added to instances,
                // so a later invoke on the same registry skips the factory.
                val instance = container.instances.firstOrNull { it is CoroutineScopes2 }
                    ?: (container.factories[CoroutineScopes2::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName)
                        )).also { container.instances.add(it) }
                // Example: a factory whose result is not a CoroutineScopes2 still has that result
                // added above. The cast then fails here, runCatching catches the throw, and the
                // fallback registry is tried.
                instance as? CoroutineScopes2
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(CoroutineScopes2::class.qualifiedName)
                    )

            }.getOrElse {
                // Not resolvable in this scope: look it up in the fallback registry
                val fallback = RegistryFactory.create(this, this)
                // RegistryFactory.create is called on every failure, and nothing catches errors in
                // this branch. A miss here leaves invoke with the describeClass message, not
                // notFoundMessage.
                val instance = fallback.instances.firstOrNull { it is CoroutineScopes2 }
                    ?: (fallback.factories[CoroutineScopes2::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(CoroutineScopes2::class.java)
                        )).also { fallback.instances.add(it) }
                instance as? CoroutineScopes2
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(CoroutineScopes2::class.java)
                    )
            }
        }

        val repository = with(scope) {

            DiLogger2.log(
                "DI CONTAINER",
                "Запрошена зависимость с добавлением в контейнер - ${ElkRepository::class}"
            )
            // Same two-stage lookup, now for ElkRepository; it runs only once the scopes were
            // resolved.
            runCatching {

                val container = registry
                val instance = container.instances.firstOrNull { it is ElkRepository }
                    ?: (container.factories[ElkRepository::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(ElkRepository::class.qualifiedName)
                        )).also { container.instances.add(it) }
                instance as? ElkRepository
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(ElkRepository::class.qualifiedName)
                    )

            }.getOrElse {
                // Not resolvable in this scope: look it up in the fallback registry
                val fallback = RegistryFactory.create(this, this)
                val instance = fallback.instances.firstOrNull { it is ElkRepository }
                    ?: (fallback.factories[ElkRepository::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(ElkRepository::class.java)
                        )).also { fallback.instances.add(it) }
                instance as? ElkRepository
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(ElkRepository::class.java)
                    )
            }
        }

                return ElkDependencies(
            coroutinesScopes = coroutineScopes,
            elkRepository = repository
        )
    }
}
