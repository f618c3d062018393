package org.koin.generated.DefaultKy

import android.content.Context

/**
 * Builds a LogUidStore on each call from a Context resolved through the container, with the same
 * registry fallback.
 */
class ResolveContextGetter(private val container: DependencyResolver17) : () -> LogUidStore {

    override fun invoke(): LogUidStore {
        DiLogger2.log(
            "DI CONTAINER",
            "Запрошена зависимость с добавлением в контейнер - ${Context::class}"
        )
        // Falls back to the second registry when the container's own registry cannot provide it
        val context = runCatching {
            container.registry.getOrCreate(Context::class)
        }.getOrElse {
            // Reached on any exception from the first lookup; a failure here is not caught.
            RegistryFactory.create(container, container).getOrCreate(Context::class)
        }
        return LogUidStore(
            context = context
        )
    }

}
