/*
 * Resolves an ApiClient on demand. It gets the shared container, logs the request, and looks in
 * the container's registry for an existing ApiClient; if there is none, it builds one with the
 * registered factory and caches it in that registry's instances list. If this first attempt throws
 * for any reason, the same lookup runs against a registry built by RegistryFactory.create from the
 * container.
 */
package org.koin.generated.DefaultKy

// region ApiClient

object DependencyResolver5 : Function0<ApiClient> {
    override fun invoke(): ApiClient {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ApiClient::class}")
        // runCatching also catches the DependencyNotFoundException thrown inside, so a missing
        // factory leads to the fallback instead of reaching the caller.
        val result = runCatching {
            val registry = container.registry
            // Reuse an existing instance, otherwise create it through the factory and keep it
            val service = registry.instances.firstOrNull { it is ApiClient }
                ?: (registry.factories[ApiClient::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName)))
                    .also { registry.instances.add(it) }
            // The safe cast turns an object of the wrong type into a not-found exception.
            service as? ApiClient
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
        }
        // The first error is dropped, and errors from the fallback registry propagate to the
        // caller.
        if (result.exceptionOrNull() != null) {
            // Создаем корневой registry с основным контейнером для разрешения зависимостей
            val rootRegistry = RegistryFactory.create(container, container)
            // Получаем сервис ApiClient из корневого registry
            val service = rootRegistry.instances.firstOrNull { it is ApiClient }
                ?: (rootRegistry.factories[ApiClient::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java)))
                    .also { rootRegistry.instances.add(it) }
            return service as? ApiClient
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
        }
        // Only a successful first attempt gets here, so getOrThrow returns its value.
        return result.getOrThrow()
    }
}

// endregion
