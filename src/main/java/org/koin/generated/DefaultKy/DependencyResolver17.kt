package org.koin.generated.DefaultKy

import android.content.Context
import kotlin.reflect.KClass

object DependencyResolver17 {
    val registry = InstanceRegistry()
    
    fun <T : Any> resolve(clazz: KClass<T>): T? {
        // Logs every lookup, including ones that return null.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость без добавления с ошибкой - $clazz")
        val result = registry.get(clazz)
        
        return result
    }
    
    /**
     * Re-runs deferred registration and does not clear the registry.
     */
    fun reset() {
        DependencyRegistrar.registerDeferredDependencies()
    }

    /** The instance of [clazz] with adding to the container (cached), retried in the fallback registry. */
    fun <T : Any> get(clazz: KClass<T>): T {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - $clazz")
        return runCatching { registry.getOrCreate(clazz) }
            .getOrElse { RegistryFactory.create(this, this).getOrCreate(clazz) }
    }

    @JvmStatic
    fun getRegistry(container: DependencyResolver17): InstanceRegistry = container.registry

    /** Registers [factory] for [clazz]; a later put for the same class replaces it. */
    fun <T : Any> put(clazz: KClass<T>, factory: () -> T) {
        registry.factories[clazz] = factory
    }

    /** Gives the container the application context that the Context and Resources lookups hand out. */
    fun init(context: Context) {
        put(Context::class) { context.applicationContext ?: context }
    }
}

/** The SDK's lookup of [T] in its container (cached in it). */
inline fun <reified T : Any> get(): T = DiContainerProvider.getContainer().get(T::class)
