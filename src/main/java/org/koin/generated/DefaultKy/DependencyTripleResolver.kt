/*
 * Builds an OfferChipRepository from three dependencies, each fetched from the resolver's registry
 * after a log line. When a lookup throws, that dependency is taken instead from the registry that
 * RegistryFactory.create returns for the same scope.
 */
package org.koin.generated.DefaultKy

class DependencyTripleResolver(
    private val scope: DependencyResolver17
) : Function0<OfferChipRepository> {

    override fun invoke(): OfferChipRepository {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes2::class}")
        // runCatching catches any throwable from reading the registry or creating the instance;
        // the fallback is not wrapped, so its failure propagates.
        val coroutineScopes2: CoroutineScopes2 = runCatching {
            val registry = scope.registry
            registry.getOrCreate(CoroutineScopes2::class)
        }.getOrElse {
            RegistryFactory.create(scope, scope).getOrCreate(CoroutineScopes2::class)
        }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ElkRepository::class}")
        val elkRepository: ElkRepository = runCatching {
            val registry = scope.registry
            registry.getOrCreate(ElkRepository::class)
        }.getOrElse {
            RegistryFactory.create(scope, scope).getOrCreate(ElkRepository::class)
        }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiRamStorage::class}")
        val uiRamStorage: UiRamStorage = runCatching {
            val registry = scope.registry
            registry.getOrCreate(UiRamStorage::class)
        }.getOrElse {
            RegistryFactory.create(scope, scope).getOrCreate(UiRamStorage::class)
        }

        // The arguments follow the constructor order, not the order in which they were resolved.
        return OfferChipRepository(elkRepository, coroutineScopes2, uiRamStorage)
    }
}
