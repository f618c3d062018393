/*
 * Resolves an AuthFeatureSet from the DI container. It tries the container's own registry first
 * and, on any exception there, a registry built from the container. In each registry it reuses a
 * stored instance of that type, or runs the registered factory and stores the result so later
 * lookups reuse it. A miss in the fallback registry throws DependencyNotFoundException to the
 * caller.
 */
package org.koin.generated.DefaultKy

object DependencyLookup5 : () -> AuthFeatureSet {
    override fun invoke(): AuthFeatureSet {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + AuthFeatureSet::class)
        return runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            // Matching is by type, so the first stored instance that is an AuthFeatureSet wins
            // even if several exist; the factory runs only on a miss.
            val found = registry.instances.firstOrNull { it is AuthFeatureSet }
                ?: (registry.factories[AuthFeatureSet::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthFeatureSet::class.qualifiedName)))
                    .also { registry.instances.add(it) }
            found as? AuthFeatureSet
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthFeatureSet::class.qualifiedName))
        }.getOrElse {
            // The container has no such dependency yet: look it up in a registry built for it
            val registry = RegistryFactory.create(container, container)
            val found = registry.instances.firstOrNull { it is AuthFeatureSet }
                ?: (registry.factories[AuthFeatureSet::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthFeatureSet::class.java)))
                    .also { registry.instances.add(it) }
            found as? AuthFeatureSet
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthFeatureSet::class.java))
        }
    }
}
