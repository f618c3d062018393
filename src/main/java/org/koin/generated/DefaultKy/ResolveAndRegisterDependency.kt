/*
 * Looks up an AuthSession already held in the container's registry, or else builds one through the
 * registered factory and stores it so later calls reuse it. Any exception in that first block,
 * such as a missing factory or a wrong-typed result, sends the same search to a registry from
 * RegistryFactory. Only a failure there propagates to the caller.
 */
package org.koin.generated.DefaultKy

/**
 * Resolves AuthSession, creating and caching it in the registry on first request, and wraps it in
 * a holder.
 */
internal class ResolveAndRegisterDependency(private val container: DependencyResolver17) : () -> AuthStorageHolder {
    override fun invoke(): AuthStorageHolder {
        // Logged on every call before the lookup, so the message appears even when the session is
        // already cached.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AuthSession::class}")
        val storage = runCatching {
            val registry = container.registry
            // Subtypes of AuthSession also match, and the first one in list order wins.
            val instance = registry.instances
                .firstOrNull { it is AuthSession }
                ?: registry.factories[AuthSession::class]
                    ?.invoke()
                    ?.also { registry.instances.add(it) }
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthSession::class.simpleName))
            instance as? AuthSession
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthSession::class.simpleName))
        }.getOrElse {
            // Lookup failed in the container's own registry: retry in the fallback registry
            val registry = RegistryFactory.create(container, container)
            val instance = registry.instances
                .firstOrNull { it is AuthSession }
                ?: registry.factories[AuthSession::class]
                    ?.invoke()
                    ?.also { registry.instances.add(it) }
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthSession::class.java))
            instance as? AuthSession
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthSession::class.java))
        }
        // A new holder is made on each call, while the session inside is the shared registry
        // instance.
        return AuthStorageHolder(storage)
    }
}
