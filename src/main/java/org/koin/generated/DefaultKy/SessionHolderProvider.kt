package org.koin.generated.DefaultKy

/** Builds the auth interactor's [SessionHolder]: the login launcher as one value ([DependencyResult]). */
class SessionHolderProvider(private val container: DependencyResolver17) : () -> SessionHolder {
    override fun invoke(): SessionHolder = container.get(DependencyResult::class)
}
