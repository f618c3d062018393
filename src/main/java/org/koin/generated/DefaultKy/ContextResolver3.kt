package org.koin.generated.DefaultKy

import android.content.Context

/**
 * Resolves [android.content.Context] from the container supplied by [DiContainerProvider].
 */
object ContextResolver3 : () -> Context {

    override fun invoke(): Context {
        // The container is fetched on every call, so a replaced container is picked up on the next
        // call.
        val registry = DiContainerProvider.getContainer()

        return registry.get(Context::class)
    }
}
