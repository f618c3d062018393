/*
 * Resolves an AuthAnalyticsReporter by first logging the request and then trying the registry from
 * DependencyResolver17. If that attempt throws, it retries with a registry built by
 * RegistryFactory. In each registry, a stored instance is used first; otherwise the factory's
 * result is created and stored for reuse.
 */
package org.koin.generated.DefaultKy

class DiContainerResolver2 : () -> AuthAnalyticsReporter {
    override fun invoke(): AuthAnalyticsReporter {
        val container = DiContainerProvider.getContainer()

        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${AuthAnalyticsReporter::class}",
        )

        // Returns the cached instance or creates it with the registered factory and caches it
        @Suppress("UNCHECKED_CAST")
        fun resolveFrom(registry: InstanceRegistry, missingMessage: () -> String): AuthAnalyticsReporter {
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is AuthAnalyticsReporter }

            if (instance == null) {
                // Factories are keyed by KClass, and a missing factory or a null result both end
                // in DependencyNotFoundException.
                val factory = InstanceRegistry.getFactories(registry)[AuthAnalyticsReporter::class] as (() -> Any?)?
                val createdInstance = factory?.invoke() ?: throw DependencyNotFoundException(missingMessage())
                InstanceRegistry.getInstances(registry).add(createdInstance)
                instance = createdInstance
            }

            return instance as? AuthAnalyticsReporter ?: throw DependencyNotFoundException(missingMessage())
        }

        // runCatching catches any throwable, so factory errors also trigger the fallback registry;
        // a failure there propagates to the caller.
        return runCatching {
            resolveFrom(DependencyResolver17.getRegistry(container)) {
                InstanceRegistry.notFoundMessage(AuthAnalyticsReporter::class.qualifiedName)
            }
        }.getOrElse {
            resolveFrom(RegistryFactory.create(container, container)) {
                ClassKeys.describeClass(AuthAnalyticsReporter::class.java)
            }
        }
    }
}
