/*
 * Builds a SidAuthFeaturesHolder around a LoginLauncher taken from the scope passed in. The
 * launcher is looked up among the registry's cached instances, or else made by its registered
 * factory and cached. If that fails, the same search runs again in a registry from
 * RegistryFactory.create. Each call makes a new holder, but once cached, the same launcher is
 * shared.
 */
package org.koin.generated.DefaultKy


class ScopedDependencyResolver(@JvmField val scope: DependencyResolver17) : kotlin.jvm.internal.Lambda<SidAuthFeaturesHolder>(0), () -> SidAuthFeaturesHolder {

    override fun invoke(): SidAuthFeaturesHolder {
        val scope: DependencyResolver17 = this.scope
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${LoginLauncher::class}", null, 12)
        val result = runCatching {
            val container: InstanceRegistry = DependencyResolver17.getRegistry(scope)
            // Takes the first cached object that is a LoginLauncher, so with duplicates the
            // earliest one added wins.
            var instance: Any? = InstanceRegistry.getInstances(container).firstOrNull { it is LoginLauncher }
            if (instance == null) {
                // A missing entry gives null here and makes the lookup throw, which sends control
                // to the fallback.
                val factory = InstanceRegistry.getFactories(container)[LoginLauncher::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName))
                InstanceRegistry.getInstances(container).add(instance)
            }
            instance as? LoginLauncher
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName))
        }

        // Retry through the fallback container when the scoped lookup failed.
        val launcher: LoginLauncher = if (result.exceptionOrNull() != null) {
            // Exceptions thrown here are not caught and reach the caller.
            val container: InstanceRegistry = RegistryFactory.create(scope, scope)
            var instance: Any? = InstanceRegistry.getInstances(container).firstOrNull { it is LoginLauncher }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(container)[LoginLauncher::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(LoginLauncher::class.java))
                InstanceRegistry.getInstances(container).add(instance)
            }
            instance as? LoginLauncher
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(LoginLauncher::class.java))
        } else {
            result.getOrThrow()
        }

        return SidAuthFeaturesHolder(launcher)
    }
}
