package org.koin.generated.DefaultKy

/** Builds the [ConfigInteractor] that SID's login injects. */
class ConfigInteractorProvider(private val container: DependencyResolver17) : () -> ConfigInteractor {
    override fun invoke(): ConfigInteractor = ConfigInteractor()
}
