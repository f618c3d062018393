package org.koin.generated.DefaultKy

/** Builds the SDK's UI RAM storage ([UiRamStorage]: partner properties and the loaded widgets) on the container's [CoroutineScopes2]. */
class UiRamStorageProvider(private val container: DependencyResolver17) : () -> UiRamStorage {
    override fun invoke(): UiRamStorage = ElkCustomElementRegistry(container.get(CoroutineScopes2::class))
}
