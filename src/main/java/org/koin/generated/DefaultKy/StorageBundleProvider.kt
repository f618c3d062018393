package org.koin.generated.DefaultKy

/** Builds the [StorageBundle] of the auth interactor from the container's stores. */
internal class StorageBundleProvider(private val container: DependencyResolver17) : () -> StorageBundle {
    override fun invoke(): StorageBundle = StorageBundle(
        container.get(DiLogger::class),
        container.get(ApiClient::class),
        container.get(CoroutineScopes2::class),
        container.get(GeneralRamStorage::class),
        container.get(AppTokenStorage::class),
    )
}
