package org.koin.generated.DefaultKy

/**
 * Resolves UiRamStorage by looking in the primary container first and then in a fallback one; each
 * container caches the first instance a factory builds.
 */
internal object ContainerLookup : Function0<UiRamStorage> {
    override fun invoke(): UiRamStorage {
        val container: DependencyResolver17 = DependencyResolver17.INSTANCE
        val resolver: DependencyResolver17 = ContainerProvider.provide()

        val message = "Запрошена зависимость с добавлением в контейнер - " + UiRamStorage::class
        DiLogger2.log(tag = "DI CONTAINER", text = message)

        val result = runCatching {
            val registry: DependencyResolver2 = DependencyResolver17.containerOf(resolver)
            // An instance that is already cached wins over the factory, so repeat lookups in this
            // container return the same object.
            var instance: Any? = DependencyResolver2.instancesOf(registry).firstOrNull { it is UiRamStorage }
            if (instance == null) {
                val factory = DependencyResolver2.factoriesOf(registry)[UiRamStorage::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(
                        DependencyResolver2.notFoundMessage(UiRamStorage::class.simpleName)
                    )
                // Caches the new instance so the factory runs at most once per container.
                DependencyResolver2.instancesOf(registry).add(instance)
            }
            instance as? UiRamStorage
                ?: throw DependencyNotFoundException(
                    DependencyResolver2.notFoundMessage(UiRamStorage::class.simpleName)
                )
        }

        // Зависимость не найдена в основном контейнере - ищем в запасном
        if (result.exceptionOrNull() != null) {
            // The fallback runs after any failure in the primary lookup, including a factory that
            // throws. Errors raised here are not caught and reach the caller.
            val registry: DependencyResolver2 = ContainerFactory.create(resolver, resolver)
            var instance: Any? = DependencyResolver2.instancesOf(registry).firstOrNull { it is UiRamStorage }
            if (instance == null) {
                val factory = DependencyResolver2.factoriesOf(registry)[UiRamStorage::class] as Function0<*>?
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(DiErrorMessages.notFound(UiRamStorage::class.java))
                DependencyResolver2.instancesOf(registry).add(instance)
            }
            return instance as? UiRamStorage
                ?: throw DependencyNotFoundException(DiErrorMessages.notFound(UiRamStorage::class.java))
        }

        // Reached only on primary success, so this returns the value and never throws.
        return result.getOrThrow()
    }
}
