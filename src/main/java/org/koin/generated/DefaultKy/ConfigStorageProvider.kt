/*
 * Builds a ConfigStorage around a Context taken from the DI container. The lookup first uses
 * container.registry. If that throws for any reason, a fresh registry from RegistryFactory is
 * tried, with a different missing-dependency message. A Context made by a factory is added to that
 * registry's instances, so later lookups reuse it.
 */
package org.koin.generated.DefaultKy

import android.content.Context

internal class ConfigStorageProvider(
    private val container: DependencyResolver17
) : () -> ConfigStorage {

    override fun invoke(): ConfigStorage {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${Context::class}")

        val context = runCatching {
            val registry = container.registry
            registry.findContext { InstanceRegistry.notFoundMessage(Context::class.simpleName) }
        }.getOrElse {
            val registry = RegistryFactory.create(container, container)
            registry.findContext { ClassKeys.describeClass(Context::class.java) }
        }

        return ConfigStorage(context)
    }

    // Ищет Context среди созданных экземпляров, иначе создаёт его фабрикой и сохраняет в контейнер.
    private fun InstanceRegistry.findContext(missingMessage: () -> String): Context {
        // Existing instances are searched before factories. A factory that returns null, or a
        // non-Context result, ends in DependencyNotFoundException.
        val instance = instances.firstOrNull { it is Context }
            ?: factories[Context::class]?.let { factory ->
                factory.invoke()?.also { instances.add(it) }
            }
            ?: throw DependencyNotFoundException(missingMessage())

        return instance as? Context
            ?: throw DependencyNotFoundException(missingMessage())
    }
}
