package org.koin.generated.DefaultKy

/** Builds the SDK's general RAM storage ([GeneralRamStorage], which SID's initializer and settings inject) on the container's [CoroutineScopes]. */
class DeferredDependency104Provider(private val container: DependencyResolver17) : () -> GeneralRamStorage {
    override fun invoke(): GeneralRamStorage = StandRamStorage(container.get(CoroutineScopes::class))
}
