/*
 * Builds a PartnerPreferencesInitializer around a UiRamHolder taken from the dependency registry.
 * The holder is looked up in the scope's registry as a cached instance first. If there is none,
 * the factory keyed by UiRamHolder::class runs and its result is added to the instances. If that
 * attempt throws for any reason, the same steps run against a registry from
 * RegistryFactory.create.
 */
package org.koin.generated.DefaultKy

internal class SingleDependencyResolver(private val scope: DependencyResolver17) :
    () -> PartnerPreferencesInitializer {
    override fun invoke(): PartnerPreferencesInitializer {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${UiRamHolder::class}",
        )
        // A failure in the fallback registry is not caught, so invoke throws and no initializer is
        // built.
        val dependency = runCatching {
            val registry = DependencyResolver17.getRegistry(scope)
            (
                InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamHolder }
                    ?: (
                        InstanceRegistry.getFactories(registry)[UiRamHolder::class]?.invoke()
                            ?: throw DependencyNotFoundException(
                                InstanceRegistry.notFoundMessage(UiRamHolder::class.simpleName),
                            )
                        ).also { InstanceRegistry.getInstances(registry).add(it) }
                ) as? UiRamHolder
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(UiRamHolder::class.simpleName),
                )
        }.getOrElse {
            // Retry the lookup in the registry built for this scope
            val registry = RegistryFactory.create(scope, scope)
            (
                InstanceRegistry.getInstances(registry).firstOrNull { it is UiRamHolder }
                    ?: (
                        InstanceRegistry.getFactories(registry)[UiRamHolder::class]?.invoke()
                            ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamHolder::class.java))
                        ).also { InstanceRegistry.getInstances(registry).add(it) }
                ) as? UiRamHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamHolder::class.java))
        }

        // The holder stays in the registry's instances, so later lookups of UiRamHolder return it
        // as well.
        return PartnerPreferencesInitializer(dependency)
    }
}
