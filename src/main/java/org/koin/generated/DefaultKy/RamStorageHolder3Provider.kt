package org.koin.generated.DefaultKy

/** Builds the auth interactor's [RamStorageHolder3] on the container's [GeneralRamStorage]. */
class RamStorageHolder3Provider(private val container: DependencyResolver17) : () -> RamStorageHolder3 {
    override fun invoke(): RamStorageHolder3 = RamStorageHolder3(container.get(GeneralRamStorage::class))
}
