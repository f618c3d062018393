/*
 * Resolves an AuthAnalyticsReporter on each call and returns it typed as Any. It first searches
 * the container's registry, reusing a stored instance or storing one made by the factory. On any
 * failure it repeats the search in a registry built by RegistryFactory.create.
 */
package org.koin.generated.DefaultKy

object SingleDependencyProvider : () -> Any {
    override fun invoke(): Any {

        // The container is fetched again on every invoke rather than held by the object.
        val scope = DiContainerProvider.getContainer()

        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${AuthAnalyticsReporter::class}"
        )
        // Throws from the factory, from a missing factory or from a failed cast all land in
        // getOrElse.
        return runCatching {

            val container = scope.registry
            val instance = container.instances.firstOrNull { it is AuthAnalyticsReporter }
                ?: (container.factories[AuthAnalyticsReporter::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(AuthAnalyticsReporter::class.qualifiedName)
                    )).also { container.instances.add(it) }
            instance as? AuthAnalyticsReporter
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(AuthAnalyticsReporter::class.qualifiedName)
                )

        }.getOrElse {
            // Not resolvable in this scope: look it up in the fallback registry
            val fallback = RegistryFactory.create(scope, scope)
            // Errors in this fallback are not caught and propagate to the caller.
            val instance = fallback.instances.firstOrNull { it is AuthAnalyticsReporter }
                ?: (fallback.factories[AuthAnalyticsReporter::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(AuthAnalyticsReporter::class.java)
                    )).also { fallback.instances.add(it) }
            instance as? AuthAnalyticsReporter
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(AuthAnalyticsReporter::class.java)
                )
        }
    }
}
