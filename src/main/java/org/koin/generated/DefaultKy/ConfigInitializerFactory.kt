/*
 * Resolves a ConfigInitializer from the container after logging the request. It first looks in the
 * registry from DependencyResolver17, reusing a cached instance or creating one from the
 * registered factory and caching it. If any step of that throws, the same lookup is repeated on a
 * registry from RegistryFactory.create, and an exception from that second attempt reaches the
 * caller.
 */
package org.koin.generated.DefaultKy

object ConfigInitializerFactory : Function0<ConfigInitializer> {

    override fun invoke(): ConfigInitializer {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " + ConfigInitializer::class
        )
        // runCatching turns a missing factory, a wrong type or any other throw in this block into
        // a failure, and that failure triggers the second lookup.
        val resolved = runCatching {
            val module = DependencyResolver17.getRegistry(container)
            // A cached instance is used if present; otherwise the factory keyed by the class is
            // invoked and its result is added to instances, so later calls reuse it.
            var instance = module.instances.firstOrNull { it is ConfigInitializer }
            if (instance == null) {
                instance = module.factories[ConfigInitializer::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInitializer::class.simpleName))
                module.instances.add(instance)
            }
            instance as? ConfigInitializer
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInitializer::class.simpleName))
        }
        // A second lookup is made when the root module cannot provide the dependency
        if (resolved.exceptionOrNull() != null) {
            val module = RegistryFactory.create(container, container)
            var instance = module.instances.firstOrNull { it is ConfigInitializer }
            if (instance == null) {
                instance = module.factories[ConfigInitializer::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInitializer::class.java))
                module.instances.add(instance)
            }
            // No runCatching wraps this path, so a missing dependency throws to the caller with
            // the class description as its message.
            return instance as? ConfigInitializer
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInitializer::class.java))
        }
        return resolved.getOrThrow()
    }

}
