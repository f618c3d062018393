/*
 * Returns a Context from the DI container on each call and logs the request. It first looks for a
 * cached Context in the scope's registry. If there is none, it builds one with the registered
 * factory and caches it.
 */
package org.koin.generated.DefaultKy

import android.content.Context

object ContextResolver : () -> Context 
{
	override fun invoke(): Context
	{
		val scope = DiContainerProvider.getContainer()
		DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${Context::class}")
		// Falls back to a freshly created registry when the scope's own registry cannot supply the instance
		return runCatching {
			val registry = DependencyResolver17.getRegistry(scope)
			(registry.instances.firstOrNull { it is Context } ?: run {
				val instance = (registry.factories[Context::class] as (() -> Any?)?)?.invoke()
					?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
				registry.instances.add(instance)
				instance
			}) as? Context ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
		}.getOrElse {
			// Reached when any exception above is thrown, including DependencyNotFoundException;
			// an exception thrown here reaches the caller.
			val registry = RegistryFactory.create(scope, scope)
			(registry.instances.firstOrNull { it is Context } ?: run {
				val instance = (registry.factories[Context::class] as (() -> Any?)?)?.invoke()
					?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.`java`))
				registry.instances.add(instance)
				instance
			}) as? Context ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.`java`))
		}
	}
}
