/*
 * Builds a PdfDependencies from three components resolved through a DependencyResolver17. Each
 * lookup is logged, then tried in the resolver's own registry and, if that throws, in a registry
 * made by RegistryFactory. A registry returns a cached instance when it has one; otherwise it runs
 * the factory stored for that class and caches the result.
 */
package org.koin.generated.DefaultKy


class ResolveOfferDependencies(private val scope: DependencyResolver17): () -> PdfDependencies {

    /**
     * Components are resolved one at a time, so the first one that both registries lack makes
     * invoke throw.
     */
    override operator fun invoke(): PdfDependencies {
        val localRepo: PdfRepository = resolveFrom(scope)
        val localRam: PdfRamStorage = resolveFrom(scope)
        val localScopes: CoroutineScopes2 = resolveFrom(scope)

        return PdfDependencies(localRepo, localRam, localScopes)
    }

    private inline fun <reified T : Any> resolveFrom(
        resolver: DependencyResolver17
    ): T {
        val tag = "DI CONTAINER"
        val message = "Запрошена зависимость с добавлением в контейнер - " + T::class
        DiLogger2.log(tag, message, null, 12)
        // runCatching catches every exception, including the not-found one, so any failure leads
        // to the fallback lookup.
        return runCatching {
            findOrCreate<T>(DependencyResolver17.getRegistry(resolver)) {
                InstanceRegistry.notFoundMessage(T::class.simpleName)
            }
        }.getOrElse {
            // the resolver's own registry failed, so the lookup is repeated in the fallback registry
            findOrCreate<T>(RegistryFactory.create(resolver, resolver)) {
                ClassKeys.describeClass(T::class.java)
            }
        }
    }

    private inline fun <reified T : Any> findOrCreate(
        registry: InstanceRegistry,
        missingMessage: () -> String
    ): T {
        // Any cached instance of T or a subtype matches, and the earliest one added wins.
        val existing =
            InstanceRegistry.getInstances(registry).firstOrNull { it is T }
                ?: run {
                    val factory =
                        InstanceRegistry.getFactories(registry)[T::class] as Function0<*>?

                    val created =
                        factory?.invoke()
                            ?: throw DependencyNotFoundException(missingMessage())

                    // Caching the new instance makes later lookups of the same type return it
                    // without calling the factory again.
                    InstanceRegistry.getInstances(registry).add(created)

                    created
                }

        // Only an instance that a factory created can fail this cast, because a cached instance
        // already passed the type check.
        return existing as? T ?: throw DependencyNotFoundException(missingMessage())
    }
}
