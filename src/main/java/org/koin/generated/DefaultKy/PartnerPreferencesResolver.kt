/*
 * Resolves a PartnerPreferencesInitializer from the container given by DiContainerProvider. It
 * reuses a cached instance, or creates one with the registered factory and caches it. Any failure
 * in that lookup, including an exception thrown by the factory, switches to a second registry
 * built by RegistryFactory.create and repeats the same steps there. Errors from that second
 * attempt reach the caller. INSTANCE is a shared instance of the resolver.
 */
package org.koin.generated.DefaultKy


class PartnerPreferencesResolver : kotlin.jvm.internal.Lambda<PartnerPreferencesInitializer>(0), () -> PartnerPreferencesInitializer {

    override fun invoke(): PartnerPreferencesInitializer {
        val defaultScope: DependencyResolver17 = DiContainerProvider.getContainer()
        val scope: DependencyResolver17 = DiContainerProvider.getContainer()
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${PartnerPreferencesInitializer::class}", null, 12)
        // runCatching catches every Throwable, so a missing factory, a null factory result or a
        // failed cast all lead to the fallback below.
        val result = runCatching {
            val container: InstanceRegistry = DependencyResolver17.getRegistry(scope)
            var instance: Any? = InstanceRegistry.getInstances(container).firstOrNull { it is PartnerPreferencesInitializer }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(container)[PartnerPreferencesInitializer::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(PartnerPreferencesInitializer::class.simpleName))
                // Adding the new object to the instances list lets the next call find it in the
                // first search.
                InstanceRegistry.getInstances(container).add(instance)
            }
            instance as? PartnerPreferencesInitializer
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(PartnerPreferencesInitializer::class.simpleName))
        }

        // Retry through the fallback container when the scoped lookup failed.
        if (result.exceptionOrNull() != null) {
            val container: InstanceRegistry = RegistryFactory.create(scope, scope)
            var instance: Any? = InstanceRegistry.getInstances(container).firstOrNull { it is PartnerPreferencesInitializer }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(container)[PartnerPreferencesInitializer::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(PartnerPreferencesInitializer::class.java))
                InstanceRegistry.getInstances(container).add(instance)
            }
            return instance as? PartnerPreferencesInitializer
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(PartnerPreferencesInitializer::class.java))
        }

        // Reached only when the first lookup succeeded, so this never throws.
        return result.getOrThrow()
    }

    companion object {
        @JvmField
        val INSTANCE: PartnerPreferencesResolver = PartnerPreferencesResolver()
    }
}
