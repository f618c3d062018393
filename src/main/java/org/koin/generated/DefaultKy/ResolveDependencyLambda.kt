/*
 * Resolves an AuthController from the DI container. It logs the request, then reuses an
 * AuthController already in the container's instance list, or builds one with the factory
 * registered for that class and stores it there. If this first attempt throws, a second container
 * from RegistryFactory for the same scope is searched the same way, and any failure there
 * propagates as DependencyNotFoundException.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

internal class ResolveDependencyLambda : Lambda<AuthController>(0), Function0<AuthController> {
    override fun invoke(): AuthController {
        val rootScope = DiContainerProvider.getContainer()
        val scope = DiContainerProvider.getContainer()
        val message = "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " +
            AuthController::class
        DiLogger2.log("DI CONTAINER", message, null, 12)
        // runCatching catches anything thrown by the first lookup, including exceptions raised
        // inside the factory.
        val result = runCatching {
            val container = DependencyResolver17.getRegistry(scope)
            var instance = InstanceRegistry.getInstances(container).firstOrNull { it is AuthController }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(container)[AuthController::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthController::class.simpleName))
                // Storing the new instance makes later calls return the same object instead of
                // invoking the factory again.
                InstanceRegistry.getInstances(container).add(instance)
            }
            instance as? AuthController
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthController::class.simpleName))
        }
        // The first attempt's exception is dropped here; only a failure in the fallback reaches
        // the caller.
        if (result.exceptionOrNull() != null) {
            // resolve again from the fallback container of the same scope
            val container = RegistryFactory.create(scope, scope)
            var instance = InstanceRegistry.getInstances(container).firstOrNull { it is AuthController }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(container)[AuthController::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthController::class.java))
                InstanceRegistry.getInstances(container).add(instance)
            }
            // If the factory's product is not an AuthController, the cast yields null and this
            // throws.
            return instance as? AuthController
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthController::class.java))
        }
        return result.getOrThrow()
    }

    companion object {
        @JvmField
        val INSTANCE = ResolveDependencyLambda()
    }
}
