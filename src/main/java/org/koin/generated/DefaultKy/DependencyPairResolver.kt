package org.koin.generated.DefaultKy

/**
 * Resolves [GeneralRamStorage] and [CoroutineScopes2] from [container] and combines them into [AppBootstrap].
 */
class DependencyPairResolver(
    private val container: DependencyResolver17
) : () -> AppBootstrap {

    override fun invoke(): AppBootstrap {
        // Both lookups pass the same container as registry and as resolution scope, so each
        // dependency comes from this one container.
        val generalRamStorage = container.get(GeneralRamStorage::class)

        val coroutineScopes = container.get(CoroutineScopes2::class)

        return AppBootstrap(generalRamStorage = generalRamStorage, coroutineScopes = coroutineScopes)
    }
}
