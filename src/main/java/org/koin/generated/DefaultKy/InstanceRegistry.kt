package org.koin.generated.DefaultKy

import kotlin.reflect.KClass

/**
 * The registry of the SDK's dependency container: the instances it has already built or been
 * given, and the factories registered per class. A factory is keyed by the exact class passed to
 * put; an instance is found by type. The resolvers cache what a factory builds ("с добавлением в
 * контейнер") or hand it out uncached ([get]).
 */
class InstanceRegistry {
    val instances: MutableList<Any> = mutableListOf()
    val factories: MutableMap<KClass<*>, () -> Any> = mutableMapOf()

    /** The cached instance of [clazz], else a new one from its factory (not cached); null when neither is there. */
    fun <T : Any> get(clazz: KClass<T>): T? {
        val instance = instances.firstOrNull { clazz.isInstance(it) } ?: factories[clazz]?.invoke()
        @Suppress("UNCHECKED_CAST")
        return if (clazz.isInstance(instance)) instance as T else null
    }

    /** The cached instance of [clazz], else one from its factory, which is then cached; throws when neither is there. */
    fun <T : Any> getOrCreate(clazz: KClass<T>): T {
        val instance = instances.firstOrNull { clazz.isInstance(it) }
            ?: factories[clazz]?.invoke()?.also { instances.add(it) }
            ?: throw DependencyNotFoundException(notFoundMessage(clazz.simpleName))
        @Suppress("UNCHECKED_CAST")
        return if (clazz.isInstance(instance)) instance as T else throw DependencyNotFoundException(notFoundMessage(clazz.simpleName))
    }

    companion object {
        @JvmStatic
        fun getInstances(registry: InstanceRegistry): MutableList<Any> = registry.instances

        @JvmStatic
        fun getFactories(registry: InstanceRegistry): MutableMap<KClass<*>, () -> Any> = registry.factories

        /** The message of [DependencyNotFoundException] for a type named [name]. */
        @JvmStatic
        fun notFoundMessage(name: String?): String = "Зависимость не найдена в контейнере - $name"
    }
}
