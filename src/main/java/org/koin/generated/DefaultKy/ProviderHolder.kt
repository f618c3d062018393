package org.koin.generated.DefaultKy

/** Builds the SDK's app-token store ([ServiceOne]); it needs nothing from the container. */
class ProviderHolder(private val container: DependencyResolver17) : () -> ServiceOne {
    override fun invoke(): ServiceOne = AppTokenStore()
}
