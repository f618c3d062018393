package edna.chatcenter.core.serviceLocator.core

import kotlin.reflect.KClass

/**
 * A set of declarations; its [body] runs when the module is added to the locator and writes into
 * the locator's [declarationRegistry].
 */
class LocatorModule(private val body: LocatorModule.() -> Unit) {

    val declarationRegistry: MutableMap<KClass<*>, Declaration<Any>>
        get() = ServiceLocator.declarations

    fun <T : Any> lazySingleton(factory: () -> T): Declaration<T> = Declaration(null, true, factory)

    inline fun <reified T : Any> get(): T = ServiceLocator.resolveInstance(T::class).instance as T

    inline fun <reified T : Any> resolve(): T = get()

    internal fun load() = body()
}

fun module(body: LocatorModule.() -> Unit): LocatorModule = LocatorModule(body)
