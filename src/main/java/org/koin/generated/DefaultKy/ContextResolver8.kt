/*
 * Serves as a plain () -> Context function that returns an Android Context from the DI container.
 * It logs the request, then looks for a stored Context in the registry from DependencyResolver17.
 * If none is stored, it calls the factory registered for Context::class and adds the result to the
 * instances list, so later calls reuse it. On any failure it repeats the same search on a registry
 * from RegistryFactory, and errors from that pass reach the caller.
 */
package org.koin.generated.DefaultKy

import android.content.Context

internal object ContextResolver8 : () -> android.content.Context {
    override fun invoke(): android.content.Context {
        val container = DiContainerProvider.getContainer()
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " + Context::class
        )
        // runCatching catches every exception, including the not-found case, so any failure
        // switches to the fallback path below.
        val result = runCatching {
            val scope = DependencyResolver17.getRegistry(container)
            // A stored instance wins over the factory; the first Context in list order is
            // returned.
            val instance = scope.instances.firstOrNull { it is Context }
                ?: run {
                    val factory = scope.factories[Context::class] as (() -> Any?)?
                    (factory?.invoke()
                        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName)))
                        .also { scope.instances.add(it) }
                }
            instance as? Context
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(Context::class.simpleName))
        }
        // Fall back to a newly created scope when the regular lookup fails
        if (result.exceptionOrNull() != null) {
            val scope = RegistryFactory.create(container, container)
            val instance = scope.instances.firstOrNull { it is Context }
                ?: run {
                    val factory = scope.factories[Context::class] as (() -> Any?)?
                    (factory?.invoke()
                        ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java)))
                        .also { scope.instances.add(it) }
                }
            return instance as? Context
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(Context::class.java))
        }
        return result.getOrThrow()
    }
}
