/*
 * Resolves an AuthHandler from the DI container, creating and caching it on first request. It
 * first looks in the container's registry: a cached instance wins, and otherwise the registered
 * factory builds one, which is added to the instances list. Any exception from that attempt sends
 * it to a registry built by RegistryFactory from the same resolver, which is searched the same
 * way. Failures there are thrown to the caller.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.RegistryFactory

import org.koin.generated.DefaultKy.AuthHandler
import org.koin.generated.DefaultKy.ClassKeys
import org.koin.generated.DefaultKy.DependencyNotFoundException
import org.koin.generated.DefaultKy.DiContainerProvider
import org.koin.generated.DefaultKy.DiLogger2
import org.koin.generated.DefaultKy.InstanceRegistry
import org.koin.generated.DefaultKy.ScopeFactory

internal object SIDEventsSpecialInlinedInjectDefault : () -> AuthHandler {
    override fun invoke(): AuthHandler {
        val resolver = DiContainerProvider.getContainer()
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " +
                AuthHandler::class,
        )
        // runCatching captures both the not-found exception and any exception a factory throws, so
        // either one leads to the fallback below.
        val result = runCatching {
            val registry = resolver.registry
            var instance = registry.instances.firstOrNull { it is AuthHandler }
            if (instance == null) {
                val factory = registry.factories[AuthHandler::class]
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(AuthHandler::class.qualifiedName),
                    )
                // Because of this caching, a second call finds this instance at the firstOrNull
                // step instead of invoking the factory again.
                registry.instances.add(instance)
            }
            instance as? AuthHandler
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(AuthHandler::class.qualifiedName),
                )
        }
        // Falls back to a freshly created registry when the current one cannot provide the dependency.
        if (result.exceptionOrNull() != null) {
            // The fallback is outside runCatching, so its DependencyNotFoundException reaches the
            // caller.
            val registry = RegistryFactory.create(resolver, resolver)
            var instance = registry.instances.firstOrNull { it is AuthHandler }
            if (instance == null) {
                val factory = registry.factories[AuthHandler::class]
                instance = factory?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthHandler::class.java))
                registry.instances.add(instance)
            }
            return instance as? AuthHandler
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthHandler::class.java))
        }
        return result.getOrThrow()
    }
}
