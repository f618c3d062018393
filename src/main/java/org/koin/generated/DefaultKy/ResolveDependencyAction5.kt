/*
 * Builds an HttpClientProvider around an OkHttpClientProvider taken from the container. The
 * provider is looked up first in the container's own registry and, if that attempt throws for any
 * reason, in the registry returned by RegistryFactory.create. In each registry an existing
 * instance is reused; otherwise the registered factory creates one, and it is stored in that
 * registry's instance list.
 */
package org.koin.generated.DefaultKy

public class ResolveDependencyAction5(
    private val container: DependencyResolver17,
) : () -> HttpClientProvider {
    public override fun invoke(): HttpClientProvider {
        // Logged on every invocation under the tag DI CONTAINER, with the requested class appended
        // to the message.
        DiLogger2.log(
            "DI CONTAINER",
            "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " +
                OkHttpClientProvider::class,
        )
        // runCatching catches any throwable from this block, including a factory's own failure,
        // and routes it to the fallback lookup.
        val okHttpClientProvider: OkHttpClientProvider = runCatching {
            val registry = DependencyResolver17.getRegistry(container)
            var instance: Any? = InstanceRegistry.getInstances(registry).firstOrNull { it is OkHttpClientProvider }
            if (instance == null) {
                instance = InstanceRegistry.getFactories(registry)[OkHttpClientProvider::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(OkHttpClientProvider::class.simpleName),
                    )
                // Storing the new instance lets the firstOrNull check above find it on a later
                // call instead of calling the factory again.
                InstanceRegistry.getInstances(registry).add(instance)
            }
            instance as? OkHttpClientProvider
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(OkHttpClientProvider::class.simpleName),
                )
        }.getOrElse {
            // not resolvable from the own registry: look it up in the one given by RegistryFactory.create
            val registry = RegistryFactory.create(container, container)
            var instance: Any? = InstanceRegistry.getInstances(registry).firstOrNull { it is OkHttpClientProvider }
            if (instance == null) {
                // The fallback builds its error text with ClassKeys.describeClass, unlike the
                // first lookup's notFoundMessage.
                instance = InstanceRegistry.getFactories(registry)[OkHttpClientProvider::class]?.invoke()
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(OkHttpClientProvider::class.java),
                    )
                InstanceRegistry.getInstances(registry).add(instance)
            }
            // If this second lookup fails too, DependencyNotFoundException leaves invoke.
            instance as? OkHttpClientProvider
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(OkHttpClientProvider::class.java),
                )
        }
        return HttpClientProvider(
            okHttpClientProvider = okHttpClientProvider,
        )
    }
}
