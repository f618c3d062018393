/*
 * Resolves an OkHttpClient.Builder from the DI container's registry. It reuses the first cached
 * instance of that type; otherwise it invokes the registered factory and adds the result to the
 * instance list. If anything in that path throws, the same lookup is repeated on a registry that
 * RegistryFactory builds from the container.
 */
package org.koin.generated.DefaultKy

import okhttp3.OkHttpClient

/**
 * Получение OkHttpClient.Builder из DI-контейнера с кэшированием
 */
internal object OkHttpClientProvider2 : () -> OkHttpClient.Builder {
    override fun invoke(): OkHttpClient.Builder {
        val container = DiContainerProvider.getContainer()
        // Logged on every call, including cache hits.
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${OkHttpClient.Builder::class}",
        )
        return runCatching {
            val scope = container.registry
            val instance =
                scope.instances.firstOrNull { it is OkHttpClient.Builder }
                    ?: (
                        scope.factories[OkHttpClient.Builder::class]?.invoke()
                            ?: throw DependencyNotFoundException(
                                InstanceRegistry.notFoundMessage(OkHttpClient.Builder::class.simpleName),
                            )
                    ).also { scope.instances.add(it) }
            // Any exception here, including the not-found one, is caught by runCatching and sends
            // control to the fallback below.
            instance as? OkHttpClient.Builder
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(OkHttpClient.Builder::class.simpleName),
                )
        }.getOrElse {
            // Retry with a scope built from the container itself
            val fallbackScope = RegistryFactory.create(container, container)
            // Failures in the fallback are not caught and reach the caller, with a message from
            // ClassKeys.describeClass.
            val instance =
                fallbackScope.instances.firstOrNull { it is OkHttpClient.Builder }
                    ?: (
                        fallbackScope.factories[OkHttpClient.Builder::class]?.invoke()
                            ?: throw DependencyNotFoundException(
                                ClassKeys.describeClass(OkHttpClient.Builder::class.java),
                            )
                    ).also { fallbackScope.instances.add(it) }
            instance as? OkHttpClient.Builder
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(OkHttpClient.Builder::class.java),
                )
        }
    }
}
