package org.koin.generated.DefaultKy

/** Builds the auth interactor's [SidLoginUriHandler] on the container's [LoginLauncher]. */
class SidLoginUriHandlerProvider(private val container: DependencyResolver17) : () -> SidLoginUriHandler {
    override fun invoke(): SidLoginUriHandler = SidLoginUriHandler(container.get(LoginLauncher::class))
}
