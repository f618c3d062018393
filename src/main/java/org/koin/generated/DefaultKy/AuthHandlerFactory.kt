package org.koin.generated.DefaultKy

/** Builds the [AuthHandler] the login manager starts the auth data with, on the container's [AuthController]. */
internal class AuthHandlerFactory(private val container: DependencyResolver17) : () -> AuthHandler {
    override fun invoke(): AuthHandler = AuthHandler(container.get(AuthController::class))
}
