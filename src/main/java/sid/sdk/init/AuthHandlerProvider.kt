/*
 * Resolves an AuthHandler from the DI container on each call. It logs the request, then returns an
 * instance already held in the registry. If there is none, it invokes the factory registered under
 * AuthHandler::class and keeps the result in the registry's instance list. If anything in that
 * attempt throws, the same lookup runs once against a registry from RegistryFactory, and a failure
 * there reaches the caller.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.ClassKeys
import org.koin.generated.DefaultKy.DiLogger2

import org.koin.generated.DefaultKy.AuthHandler
import org.koin.generated.DefaultKy.DependencyNotFoundException
import org.koin.generated.DefaultKy.DiContainerProvider
import org.koin.generated.DefaultKy.DiLogger
import org.koin.generated.DefaultKy.InstanceRegistry
import org.koin.generated.DefaultKy.RegistryFactory

internal object AuthHandlerProvider : () -> AuthHandler {
    override fun invoke(): AuthHandler {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log(
            tag = "DI CONTAINER",
            message = "Запрошена зависимость с добавлением в контейнер - ${AuthHandler::class}"
        )
        // runCatching also catches exceptions thrown by the factory itself, so those also lead to
        // the retry below.
        val result = runCatching {
            val registry = container.registry
            // The first matching instance wins, and caching the factory result means later calls
            // skip the factory.
            val instance = registry.instances.firstOrNull { it is AuthHandler }
                ?: (registry.factories[AuthHandler::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(AuthHandler::class.simpleName)
                    )).also { registry.instances.add(it) }
            instance as? AuthHandler
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(AuthHandler::class.simpleName)
                )
        }
        // When the direct lookup fails, retry with a registry created from the container
        if (result.exceptionOrNull() != null) {
            val registry = RegistryFactory.create(container, container)
            val instance = registry.instances.firstOrNull { it is AuthHandler }
                ?: (registry.factories[AuthHandler::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(AuthHandler::class.java)
                    )).also { registry.instances.add(it) }
            return instance as? AuthHandler
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(AuthHandler::class.java)
                )
        }
        // This is reached only after the first attempt succeeded, so it returns the handler
        // without throwing.
        return result.getOrThrow()
    }
}
