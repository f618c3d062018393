/*
 * Builds an ElkReloader around a UiRamStorage taken from the injected container. It looks among
 * the cached instances first, and otherwise calls a registered factory and caches the result. Any
 * failure in that first lookup leads to a second lookup on a registry from RegistryFactory.create,
 * whose exceptions propagate to the caller.
 */
package org.koin.generated.DefaultKy

@Suppress("UNCHECKED_CAST", "ObjectLiteralToLambda", "WRONG_EQUALS")
class ElkReloaderProvider(private val container: DependencyResolver17) : () -> ElkReloader {
    override operator fun invoke(): ElkReloader {
        // The lookup key is the dependency UiRamStorage, not the returned ElkReloader, so every
        // call builds a new ElkReloader around the same cached storage.
        val clazz = UiRamStorage::class
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - $clazz")
        val search = runCatching {
            val targetKclass = clazz
            val instanceRegistry = container.registry
            val instances = instanceRegistry.instances
            // An is check accepts any cached subtype, while the factory lookup needs an entry
            // under exactly UiRamStorage::class.
            var resObj: Any? = instances.firstOrNull { it is UiRamStorage }
            if (resObj == null) {
                val factory = instanceRegistry.factories[targetKclass]
                resObj = (factory as (() -> Any?)?)?.invoke()
                if (resObj == null) throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(
                        targetKclass.simpleName
                    )
                )
                // Adding the new instance to the cache means the factory runs only until one
                // lookup succeeds, and later calls find this object first.
                instances.add(resObj)
            }
            val result = resObj as? UiRamStorage
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(clazz.simpleName))
            result
        }
        if (search.isSuccess) {
            val entrance = search.getOrThrow()
            return ElkReloader(entrance)
        }
        // The same search runs against the new registry, so a UiRamStorage cached there is reused
        // on the next fallback only if RegistryFactory.create returns that same registry.
        val containerResult = RegistryFactory.create(container, container)
        val entrance = let {
            val targetKclass = clazz
            val instanceRegistry = containerResult
            val instances = instanceRegistry.instances
            var resObj: Any? = instances.firstOrNull { it is UiRamStorage }
            if (resObj == null) {
                val factory = instanceRegistry.factories[targetKclass]
                resObj = (factory as (() -> Any?)?)?.invoke()
                if (resObj == null) throw DependencyNotFoundException(
                    ClassKeys.describeClass(
                        UiRamStorage::class.java
                    )
                )
                instances.add(resObj)
            }
            val instance = resObj as? UiRamStorage
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(UiRamStorage::class.java))
            instance
        }

        return ElkReloader(entrance)
    }
}
