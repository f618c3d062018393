package org.koin.generated.DefaultKy

/** Builds the auth interactor's [AuthDependencies] from the container. */
internal class AuthDependenciesProvider(private val container: DependencyResolver17) : () -> AuthDependencies {
    override fun invoke(): AuthDependencies = AuthDependencies(
        container.get(DiLogger::class),
        container.get(ApiClient::class),
        container.get(AuthAnalyticsReporter::class),
    )
}
