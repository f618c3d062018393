package org.koin.generated.DefaultKy

/** Builds the auth interactor's [SidAuthHolder] on the container's [LoginLauncher]. */
class SidAuthHolderProvider(private val container: DependencyResolver17) : () -> SidAuthHolder {
    override fun invoke(): SidAuthHolder = SidAuthHolder(container.get(LoginLauncher::class))
}
