/*
 * Resolves an EmptyMarker from the DI container's registry and logs the requested class. If the
 * lookup throws, it resolves the marker again from a registry that RegistryFactory builds from the
 * same container. As a Function0, it can serve as a lazy initializer, as it does in SsoLinkOpener.
 */
package org.koin.generated.DefaultKy

internal object ResolveServiceAction : Function0<EmptyMarker> {
    override fun invoke(): EmptyMarker {
        val wrapper = DependencyResolver17
        val koinApp = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + EmptyMarker::class)
        val dependency = runCatching { koinApp.registry.getOrCreate(EmptyMarker::class) }
        if (dependency.exceptionOrNull() != null) {
            // The lookup failed, so resolve it again from a newly created registry
            val registry = RegistryFactory.create(koinApp, koinApp)
            return registry.getOrCreate(EmptyMarker::class)
        }
        return dependency.getOrThrow()
    }
}
