/*
 * Supplies a WebLinkEventBus built around a CoroutineScopes resolved from the given scope's
 * registry. Resolution first reuses any CoroutineScopes already in the registry's instance list.
 * Otherwise it runs the factory registered for that class and caches the result in the list. If
 * any step throws, the error is kept and the same lookup is retried once against a registry from
 * RegistryFactory.create. A failure there propagates as DependencyNotFoundException or whatever
 * the factory threw.
 */
package org.koin.generated.DefaultKy

class SecondDependencyResolver(
    val scope: DependencyResolver17,
) : Function0<WebLinkEventBus> {
    override fun invoke(): WebLinkEventBus {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + CoroutineScopes::class.toString())
        var e: Throwable? = null
        val resolved = try {
            val registry = DependencyResolver17.getRegistry(scope)
            val instances = InstanceRegistry.getInstances(registry)
            val instance = instances.firstOrNull { it is CoroutineScopes }
                ?: (InstanceRegistry.getFactories(registry)[CoroutineScopes::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes::class.simpleName)))
                    .also { instances.add(it) }
            instance as? CoroutineScopes ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(CoroutineScopes::class.simpleName))
        } catch (it: Throwable) {
            // Any Throwable, including one thrown by the factory, is caught here and triggers the
            // fallback rather than escaping.
            e = it
            null
        }
        // Falls back to a freshly created registry when the scope's own registry cannot provide the dependency
        val result = if (e != null) {
            val fallbackRegistry = RegistryFactory.create(scope, scope)
            val fallbackInstances = InstanceRegistry.getInstances(fallbackRegistry)
            val fallbackInstance = fallbackInstances.firstOrNull { it is CoroutineScopes }
                ?: (InstanceRegistry.getFactories(fallbackRegistry)[CoroutineScopes::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes::class.java)))
                    .also { fallbackInstances.add(it) }
            fallbackInstance as? CoroutineScopes ?: throw DependencyNotFoundException(ClassKeys.describeClass(CoroutineScopes::class.java))
        } else {
            // This is non-null because e stays null only when the try block produced a value.
            resolved!!
        }
        return WebLinkEventBus(result)
    }
}
