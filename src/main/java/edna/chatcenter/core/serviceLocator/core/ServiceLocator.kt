/*
 * Holds two concurrent maps: declarations keyed by class, filled by modules and addService and
 * read by the resolve calls, and plain values keyed by a DIKeys name. Registering a type again
 * replaces its declaration.
 */
package edna.chatcenter.core.serviceLocator.core

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * The chat SDK's service locator: declarations by type, and plain values by key.
 */
object ServiceLocator {

    val declarations: MutableMap<KClass<*>, Declaration<Any>> = ConcurrentHashMap()

    val serviceByKey: MutableMap<String, Any> = ConcurrentHashMap()

    fun addModules(vararg modules: LocatorModule) {
        modules.forEach { it.load() }
    }

    @Suppress("UNCHECKED_CAST")
    fun addService(declaration: Declaration<*>) {
        // Declarations from toService carry a type; those from lazySingleton have none and fail
        // here.
        val type = checkNotNull(declaration.type) { "a service needs its type" }
        declarations[type] = declaration as Declaration<Any>
    }

    fun removeService(type: KClass<*>) {
        declarations.remove(type)
    }

    fun resolveInstanceOrNull(type: KClass<*>): Declaration<Any>? = declarations[type]

    fun resolveInstance(type: KClass<*>): Declaration<Any> =
        declarations[type] ?: throw IllegalStateException("No declaration for ${type.qualifiedName}")

    /**
     * Values are found only when they were stored under the enum constant's name.
     */
    fun getDependencyByKey(key: DIKeys): Any? = serviceByKey[key.name]

    fun removeDependencyByKey(key: DIKeys) {
        serviceByKey.remove(key.name)
    }
}
