/*
 * Resolves an Android Resources instance for the DI container and wraps it in DependencyType. It
 * first looks in the container's registry, reusing a cached Resources or else invoking and caching
 * the registered factory. Any throwable from that lookup, including a missing factory, triggers
 * the same lookup against a registry that RegistryFactory builds from the container.
 */
package org.koin.generated.DefaultKy

import android.content.res.Resources

internal class ResourceResolveAction(val container: DependencyResolver17) : () -> DependencyType {
    override fun invoke(): DependencyType {
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${Resources::class}"
        )
        val resources = try {
            val dependencies = container.registry
            // The is-check also matches subclasses of Resources, and the first match wins.
            var instance = dependencies.instances.firstOrNull { it is Resources }
            if (instance == null) {
                val factory = dependencies.factories[Resources::class] as (() -> Any?)?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Resources::class.simpleName))
                // Caching the created instance means later calls find it in instances and skip the
                // factory.
                dependencies.instances.add(instance)
            }
            instance as? Resources
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Resources::class.simpleName))
        } catch (e: Throwable) {
            // Second lookup; its failures are not caught here
            val dependencies = RegistryFactory.create(container, container)
            var instance = dependencies.instances.firstOrNull { it is Resources }
            if (instance == null) {
                val factory = dependencies.factories[Resources::class] as (() -> Any?)?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(Resources::class.java))
                dependencies.instances.add(instance)
            }
            instance as? Resources
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(Resources::class.java))
        }
        // Only a non-null Resources reaches this line; every other outcome throws.
        return DependencyType(resources)
    }
}
