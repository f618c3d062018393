/*
 * Builds a ClickstreamEventSender from four dependencies taken out of a DependencyResolver17
 * container, and logs each request. A lookup takes the first existing instance of the type;
 * otherwise it runs a registered factory and appends the result. When the container's registry
 * fails or lacks the type, a registry made by RegistryFactory is tried instead.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

internal class ContextDependencyResolver(private val container: DependencyResolver17) :
    () -> ClickstreamEventSender {
    override fun invoke(): ClickstreamEventSender {
        // Dependencies are resolved in constructor order, so any missing one throws
        // DependencyNotFoundException before the sender is built.
        var instance = resolve<Context>();
        var instance_2 = resolve<GeneralRamStorage>();
        var instance_3 = resolve<NetClient>();
        var instance_4 = resolve<CoroutineScopes2>();
        return ClickstreamEventSender(
            instance,
            instance_2,
            instance_3,
            instance_4,
        );
    }

    private inline fun <reified T : Any> resolve(): T {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + T::class)
        return resolveFromContainerOrScope(T::class, container)
    }

    // Tries the container's own registry first; on any failure falls back to a registry built from the container
    private fun <T : Any> resolveFromContainerOrScope(clazz: KClass<T>, scope: DependencyResolver17): T {
        // The throw below is inside runCatching, so a type missing here also reaches the fallback.
        return runCatching {
            resolveFromScopeOrNull(clazz, DependencyResolver17.getRegistry(scope))
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(clazz.simpleName)
                )
        }.getOrElse {
            resolveFromScopeOrNull(clazz, RegistryFactory.create(scope, scope))
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(clazz.java)
                )
        }
    }

    private inline fun <T : Any> resolveFromScopeOrNull(clazz: KClass<T>, registry: InstanceRegistry): T? {
        val instances = InstanceRegistry.getInstances(registry)
        // Because of isInstance, an instance of a subclass satisfies a request for its supertype,
        // and the first match wins.
        val instance = instances.find { clazz.isInstance(it) }
            ?: run {
                val factory = InstanceRegistry.getFactories(registry)[clazz] ?: return null
                // A null result from the factory counts as not found.
                val created = factory() ?: return null
                instances.add(created)
                created
            }
        return clazz.safeCast(instance)
    }
}
