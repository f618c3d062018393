/*
 * Supplies a SidAuthCheckerHolder built around a DiBindingOne taken from the resolver's registry.
 * The lookup first reuses a cached instance, or builds one from the registered factory and caches
 * it. If that fails for any reason, the same lookup is retried on a registry from
 * RegistryFactory.create, and only errors from that second attempt escape.
 */
package org.koin.generated.DefaultKy


class DependencyLookupProvider(private val scope: DependencyResolver17) : Function0<SidAuthCheckerHolder> {
    override fun invoke(): SidAuthCheckerHolder {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${
                DiBindingOne::class
            }",
        )
        // runCatching turns a missing factory, a throwing factory or a wrong-typed instance into a
        // failure instead of an exception.
        val primaryResult = runCatching {
            val store = scope.registry
            // Reuse an already created instance, otherwise build it from the registered factory and keep it
            val instance = store.instances.firstOrNull { it is DiBindingOne }
                ?: (store.factories[DiBindingOne::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(DiBindingOne::class.simpleName)
                    )).also { store.instances.add(it) }
            // A cached entry already matches by type, so this check can only reject an object
            // returned by the factory.
            instance as? DiBindingOne
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(DiBindingOne::class.simpleName)
                )
        }
        val fallbackScope = if (primaryResult.isSuccess) {
            primaryResult.getOrThrow()
        } else {
            // The retry builds a new registry from the same resolver passed twice. Here the error
            // text comes from ClassKeys.describeClass, and a newly built instance is cached in
            // that registry.
            val tempScope = RegistryFactory.create(scope, scope)
            val instance = tempScope.instances.firstOrNull { it is DiBindingOne }
                ?: (tempScope.factories[DiBindingOne::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(DiBindingOne::class.java)
                    )).also { tempScope.instances.add(it) }
            instance as? DiBindingOne
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(DiBindingOne::class.java)
                )
        }
        return SidAuthCheckerHolder(
            sidAuthSuccessChecker = fallbackScope,
        )
    }
}
