package org.koin.generated.DefaultKy

import kotlin.reflect.KClass

object DependencyResolver17 {
    private val registry = InstanceRegistry()
    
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
}
