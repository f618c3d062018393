package org.koin.generated.DefaultKy

/** Builds the auth interactor's [AuthSessionDependencies] from the container. */
class AuthSessionDependenciesProvider(private val container: DependencyResolver17) : () -> AuthSessionDependencies {
    override fun invoke(): AuthSessionDependencies = AuthSessionDependencies(container.get(AppTokenStorage::class), container.get(CoroutineScopes::class))
}
