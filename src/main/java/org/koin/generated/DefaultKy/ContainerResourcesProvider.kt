/*
 * Supplies Android Resources as a no-argument function by resolving a Context from the dependency
 * container and reading its resources. Each call logs the request and looks the Context up in the
 * container's registry. If that lookup throws for any reason, the same lookup runs again on a
 * registry built by RegistryFactory from the container.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.res.Resources

class ContainerResourcesProvider(
    private val container: DependencyResolver17
) : () -> Resources {
    override fun invoke(): Resources =
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${Context::class}"
        ).run {
            // runCatching catches every throwable here, including DependencyNotFoundException, so
            // a missing Context leads to the fallback instead of failing.
            runCatching {
                // A cached instance wins; otherwise the registered factory builds one and it is cached
                val registry = container.registry
                val instance = registry.instances.firstOrNull { it is Context }
                    ?: (registry.factories[Context::class]?.invoke()
                        ?: throw DependencyNotFoundException(
                            InstanceRegistry.notFoundMessage(Context::class.simpleName)
                        )).also { registry.instances.add(it) }
                instance as? Context
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(Context::class.simpleName)
                    )
            }.getOrElse {
                // Exceptions from this fallback are not caught and reach the caller with the
                // describeClass message instead of notFoundMessage.
                val registry = RegistryFactory.create(container, container)
                val instance = registry.instances.firstOrNull { it is Context }
                    ?: (registry.factories[Context::class]?.invoke()
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
                        ).also { registry.instances.add(it) }
                instance as? Context
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
            }
        }.resources
}
