package org.koin.generated.DefaultKy

/** Builds the [StorageHolder2] (the app-token deletion of the token checker) from the container's stores. */
class StorageHolder2Provider(private val container: DependencyResolver17) : () -> StorageHolder2 {
    override fun invoke(): StorageHolder2 = StorageHolder2(container.get(ServiceOne::class), container.get(RamStorage::class))
}
