/*
 * Builds a StorageHolder from an AppTokenStorage and a RamStorage, resolved in that order through
 * the given DependencyResolver17. Each uses the same two-stage lookup. The resolver's registry
 * comes first: an existing matching instance, otherwise a factory product that gets stored. After
 * any failure, a registry from RegistryFactory.create is searched the same way. An unresolved
 * AppTokenStorage throws before RamStorage is looked up.
 */
package org.koin.generated.DefaultKy

class TwoDependencyProvider(
    private val scope: DependencyResolver17,
) : () -> StorageHolder {

    override fun invoke(): StorageHolder {

        val storage = with(scope) {

            DiLogger2.log(
                "DI CONTAINER",
                "Запрошена зависимость с добавлением в контейнер - ${AppTokenStorage::class}"
            )
            // runCatching turns every throw in this block, including the
            // DependencyNotFoundException below, into a switch to the fallback.
            runCatching {

                val container = registry
                // Matching uses is, so a stored subtype of AppTokenStorage is returned. Example:
                // with an empty instances list and a registered factory, the factory runs once and
                // its product is kept. The next invoke then finds that product here.
                val instance = container.instances.firstOrNull { it is AppTokenStorage }
                    ?: (container.factories[AppTokenStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(AppTokenStorage::class.qualifiedName)
                        )).also { container.instances.add(it) }
                // A factory product of the wrong type is already stored by this point. The cast
                // fails, and the fallback is consulted.
                instance as? AppTokenStorage
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(AppTokenStorage::class.qualifiedName)
                    )

            }.getOrElse {
                // Not resolvable in this scope: look it up in the fallback registry
                val fallback = RegistryFactory.create(this, this)
                // This branch has no catch, so a miss here ends invoke with the describeClass
                // message.
                val instance = fallback.instances.firstOrNull { it is AppTokenStorage }
                    ?: (fallback.factories[AppTokenStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(AppTokenStorage::class.java)
                        )).also { fallback.instances.add(it) }
                instance as? AppTokenStorage
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(AppTokenStorage::class.java)
                    )
            }
        }

        val ramStorage = with(scope) {

            DiLogger2.log(
                "DI CONTAINER",
                "Запрошена зависимость с добавлением в контейнер - ${RamStorage::class}"
            )
            // Identical lookup for RamStorage, reached only after the storage above resolved.
            runCatching {

                val container = registry
                val instance = container.instances.firstOrNull { it is RamStorage }
                    ?: (container.factories[RamStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(RamStorage::class.qualifiedName)
                        )).also { container.instances.add(it) }
                instance as? RamStorage
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(RamStorage::class.qualifiedName)
                    )

            }.getOrElse {
                // Not resolvable in this scope: look it up in the fallback registry
                val fallback = RegistryFactory.create(this, this)
                val instance = fallback.instances.firstOrNull { it is RamStorage }
                    ?: (fallback.factories[RamStorage::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(RamStorage::class.java)
                        )).also { fallback.instances.add(it) }
                instance as? RamStorage
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(RamStorage::class.java)
                    )
            }
        }

        // Arguments are passed by position: token storage first, RAM storage second.
        return StorageHolder(
            storage,
            ramStorage
        )
    }
}
