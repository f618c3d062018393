/*
 * Supplies a Context from the shared container. It searches the container's registry for a cached
 * Context, or else builds one from the factory keyed by Context::class and caches it. On any
 * failure it repeats that search in a registry that RegistryFactory makes from the container.
 */
package org.koin.generated.DefaultKy

import android.content.Context

internal class ContextLookup : Function0<Context> {
    override fun invoke(): Context {
        val registryResolver = DiContainerProvider.getContainer()
        
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + Context::class, null, 12)
        // A factory result is only cast at the end, so a non-Context product throws and sends the
        // lookup to the fallback; a failure in the fallback propagates out of invoke.
        val context = runCatching {
            val registry = DependencyResolver17.getRegistry(registryResolver)
            (InstanceRegistry.getInstances(registry).find { it is Context }
            ?: (InstanceRegistry.getFactories(registry)[Context::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))) as? Context
            ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
        }.getOrElse {
            // Fall back to a registry created for the container
            val registry = RegistryFactory.create(registryResolver, registryResolver)
            (InstanceRegistry.getInstances(registry).find { it is Context }
            ?: (InstanceRegistry.getFactories(registry)[Context::class] as (() -> Any?)?)?.invoke()
            ?.also { InstanceRegistry.getInstances(registry).add(it) }
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))) as? Context
            ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
        }
        return context
    }
}
