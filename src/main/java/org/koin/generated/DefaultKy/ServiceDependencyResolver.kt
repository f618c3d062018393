/*
 * Supplies an AuthController from the container returned by DiContainerProvider.getContainer. A
 * cached AuthController is returned when present. Otherwise the factory registered under
 * AuthController::class creates one, which is stored for later calls. If that path throws
 * anything, the same steps run against a registry from RegistryFactory.create. Its failure is
 * thrown to the caller, with a message from ClassKeys.describeClass.
 */
package org.koin.generated.DefaultKy

internal class ServiceDependencyResolver : () -> AuthController {

    override fun invoke(): AuthController {
        val defaultScope: DependencyResolver17 = DiContainerProvider.getContainer()
        val scope: DependencyResolver17 = DiContainerProvider.getContainer()
        // Logged before every lookup, whether or not the object is already cached.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AuthController::class}", null, 12)
        val result = runCatching {
            val container: InstanceRegistry = DependencyResolver17.getRegistry(scope)
            var instance: Any? = InstanceRegistry.getInstances(container).firstOrNull { it is AuthController }
            if (instance == null) {
                // The map value is cast to a function. A value of any other type throws
                // ClassCastException, which also triggers the fallback.
                val factory = InstanceRegistry.getFactories(container)[AuthController::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthController::class.simpleName))
                InstanceRegistry.getInstances(container).add(instance)
            }
            instance as? AuthController
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthController::class.simpleName))
        }

        // Retry through the fallback container when the scoped lookup failed.
        if (result.exceptionOrNull() != null) {
            val container: InstanceRegistry = RegistryFactory.create(scope, scope)
            var instance: Any? = InstanceRegistry.getInstances(container).firstOrNull { it is AuthController }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(container)[AuthController::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthController::class.java))
                InstanceRegistry.getInstances(container).add(instance)
            }
            return instance as? AuthController
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthController::class.java))
        }

        // Returns the object found or created in the first registry.
        return result.getOrThrow()
    }

    companion object {
        @JvmField
        val INSTANCE: ServiceDependencyResolver = ServiceDependencyResolver()
    }
}
