/*
 * Builds a new AuthDependencies3 on each invoke by resolving its four dependencies from the given
 * resolver.
 */
package org.koin.generated.DefaultKy

internal class AuthDependencies3Provider(
    private val scope: DependencyResolver17,
) : () -> AuthDependencies3 {
    override fun invoke(): AuthDependencies3 {
        // Argument order must match the AuthDependencies3 constructor.
        return AuthDependencies3(
            scope.get(DiLogger::class),
            scope.get(ApiClient::class),
            scope.get(CoroutineScopes2::class),
            scope.get(AuthAnalyticsReporter::class),
        )
    }
}
