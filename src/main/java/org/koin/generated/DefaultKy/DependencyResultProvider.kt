/*
 * Resolves a LoginLauncher from the registry of the injected scopeHolder and wraps it in a
 * DependencyResult. An existing instance of that type is reused; otherwise the registered factory
 * runs and its result is stored for later calls. If anything in that attempt throws, the same
 * lookup is repeated on a registry from RegistryFactory.create. Only an error in that second
 * lookup reaches the caller.
 */
package org.koin.generated.DefaultKy

internal class DependencyResultProvider(val scopeHolder: DependencyResolver17) : Function0<DependencyResult> {
    override fun invoke(): DependencyResult {
        val message = "Запрошена зависимость с добавлением в контейнер - " + LoginLauncher::class
        DiLogger2.log(tag = "DI CONTAINER", message = message)

        val result = runCatching {
            val registry: InstanceRegistry = DependencyResolver17.getRegistry(scopeHolder)
            // The search is by type, so the first matching instance in the list is returned.
            var instance: Any? = InstanceRegistry.getInstances(registry).firstOrNull { it is LoginLauncher }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[LoginLauncher::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName)
                    )
                // Storing the instance here makes later lookups reuse it instead of calling the
                // factory again.
                InstanceRegistry.getInstances(registry).add(instance)
            }
            // A factory result of another type is treated like a missing dependency.
            instance as? LoginLauncher
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName)
                )
        }

        // Зависимость не найдена в основном контейнере - ищем в запасном
        val launcher: LoginLauncher = if (result.exceptionOrNull() != null) {
            val registry: InstanceRegistry = RegistryFactory.create(scopeHolder, scopeHolder)
            var instance: Any? = InstanceRegistry.getInstances(registry).firstOrNull { it is LoginLauncher }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[LoginLauncher::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(LoginLauncher::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? LoginLauncher
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(LoginLauncher::class.java))
        } else {
            result.getOrThrow()
        }

        return DependencyResult(launcher)
    }
}
