package org.koin.generated.DefaultKy

/**
 * Calling this builds a new AuthDependencies3 from the four values the given resolver returns, in
 * the order the constructor takes them.
 */
internal class ContainerDependencyResolver2(
    private val scope: DependencyResolver17,
) : () -> AuthDependencies3 {
    override fun invoke(): AuthDependencies3 {
        return AuthDependencies3(
            scope<DiLogger>(),
            scope<ApiClient>(),
            scope<CoroutineScopes2>(),
            scope<AuthAnalyticsReporter>(),
        )
    }
}
