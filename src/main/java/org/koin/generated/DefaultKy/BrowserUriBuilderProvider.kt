/*
 * Builds a BrowserUriBuilder from GeneralRamStorage, ApiClient and ConfigInitializer, logging each
 * one before resolving it from the scope. Resolution returns the first instance already stored for
 * the class. Otherwise it runs the factory registered for that class and stores the result so
 * later requests reuse it. If resolving against scope.registry throws, the same lookup is retried
 * on a registry from RegistryFactory.create(scope, scope).
 */
package org.koin.generated.DefaultKy

import kotlin.reflect.KClass
import kotlin.reflect.cast
import kotlin.reflect.safeCast

internal class BrowserUriBuilderProvider(
    private val scope: DependencyResolver17,
) : Function0<BrowserUriBuilder> {
    /**
     * Resolves the three dependencies in a fixed order and passes them as ramStorage, authState and
     * configInitializer.
     */
    override fun invoke(): BrowserUriBuilder {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}")
        val ramStorage:GeneralRamStorage = resolveDependency(scope,GeneralRamStorage::class)
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ApiClient::class}")
        val authState:ApiClient = resolveDependency(scope,ApiClient::class)
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ConfigInitializer::class}")
        val configInitializer:ConfigInitializer = resolveDependency(scope,ConfigInitializer::class)
        return BrowserUriBuilder(ramStorage = ramStorage, authState = authState, configInitializer = configInitializer)}

    private fun <T : Any> resolveDependency(
        scope: DependencyResolver17,
        clazz: KClass<T>,
    ): T {
        return try{
            instanceOf(scope.registry, clazz)
        } catch (e: Throwable) {
            // Catches any Throwable, including DependencyNotFoundException, so a class missing
            // from the scope's registry falls through to this registry; a failure here propagates.
            instanceOf(RegistryFactory.create(scope, scope), clazz)
        }
    }

    private fun <T : Any> instanceOf(
        registry: InstanceRegistry,
        clazz: KClass<T>,
    ): T {
        val instances = InstanceRegistry.getInstances(registry)

        // isInstance also matches subclasses, so the first compatible entry in list order wins.
        instances.firstOrNull { clazz.isInstance(it) }?.let {
            return clazz.cast(it)
        }

        // Factories are keyed by the exact KClass, and a missing entry throws
        // DependencyNotFoundException.
        val createdValue = InstanceRegistry.getFactories(registry)[clazz]
            ?.invoke()
            ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(clazz.simpleName)
            )

        instances.add(createdValue)
        return clazz.safeCast(createdValue)
            ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(clazz.simpleName)
            )
    }
}
