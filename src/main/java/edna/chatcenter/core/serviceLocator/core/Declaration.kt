package edna.chatcenter.core.serviceLocator.core

import kotlin.reflect.KClass

/**
 * One entry of the chat SDK's service locator: how to get the instance of [type]. A single
 * declaration builds its instance on first use and keeps it; otherwise each read builds anew.
 */
class Declaration<T : Any>(
    val type: KClass<*>?,
    private val single: Boolean,
    private val factory: () -> T,
) {
    @Volatile
    private var built: T? = null

    val instance: T
        get() {
            if (!single) return factory()
            return built ?: synchronized(this) { built ?: factory().also { built = it } }
        }
}
