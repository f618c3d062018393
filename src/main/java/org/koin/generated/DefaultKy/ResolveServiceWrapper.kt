/*
 * Resolves an AuthEventObserver from the supplied container and wraps it in an AuthEventHolder. A
 * failed lookup is retried once against a registry built from that same container, and a failure
 * there propagates to the caller.
 */
package org.koin.generated.DefaultKy

internal class ResolveServiceWrapper(
    private val container: DependencyResolver17
) : Function0<AuthEventHolder> {
    override fun invoke(): AuthEventHolder {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + AuthEventObserver::class)
        val result = runCatching { container.registry.getOrCreate(AuthEventObserver::class) }
        return AuthEventHolder(result.getOrElse { RegistryFactory.create(container, container).getOrCreate(AuthEventObserver::class) })
    }
}
