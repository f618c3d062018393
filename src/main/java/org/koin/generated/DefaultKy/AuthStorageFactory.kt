/*
 * Creates an AuthSession around a CoroutineScopes2 object taken from the container's registry. The
 * lookup returns the first cached instance of that type; otherwise it calls the factory registered
 * for the class and caches the result. If any step throws, the lookup is repeated on the registry
 * from RegistryFactory.create, and a failure there reaches the caller.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class AuthStorageFactory(
    private val container: DependencyResolver17
) : Lambda<AuthSession>(0), Function0<AuthSession> {

    /**
     * Each call returns a new AuthSession object, while the dependency passed into it can come
     * from the cache.
     */
    override fun invoke(): AuthSession {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${CoroutineScopes2::class}")

        val coroutineScopes = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes2 }
            if (instance == null) {
                // A missing map entry and a factory that returns null both end in
                // DependencyNotFoundException, which the runCatching here catches.
                val factory = InstanceRegistry.getFactories(registry)[CoroutineScopes2::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))
                // Caching here makes CoroutineScopes2 a single shared instance per registry, not
                // one per AuthSession.
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes2::class.simpleName))
        }.getOrElse {
            // Reached when the first attempt throws anything, even its own not-found error.
            // Messages here come from ClassKeys.describeClass.
            val registry =
                RegistryFactory.create(container, container)
            var instance = InstanceRegistry.getInstances(registry).firstOrNull { it is CoroutineScopes2 }
            if (instance == null) {
                val factory = InstanceRegistry.getFactories(registry)[CoroutineScopes2::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
                InstanceRegistry.getInstances(registry).add(instance)
            }
            // A cached object of the wrong type throws rather than being passed into AuthSession.
            instance as? CoroutineScopes2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes2::class.java))
        }
        return AuthSession(coroutineScopes)
    }
}
