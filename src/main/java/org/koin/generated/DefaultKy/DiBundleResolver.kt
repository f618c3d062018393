/*
 * Builds a SidLoginHandler from five dependencies taken out of the container behind
 * containerHolder, each resolved with the same two-stage lookup. For each type the registry from
 * DependencyResolver17.getRegistry is searched for an existing instance, then for a factory keyed
 * by the KClass, whose result is appended to the instance list. Any throwable in that stage,
 * including its own not-found exception, switches to a registry made by RegistryFactory.create
 * from the same holder, where a miss is final. Dependencies are resolved in constructor order, and
 * a failure stops the chain.
 */
package org.koin.generated.DefaultKy

/** Получает пять зависимостей из контейнера и создаёт SidLoginHandler */
class DiBundleResolver(@JvmField val containerHolder: DependencyResolver17) : Function0<SidLoginHandler> {
    /**
     * Every call repeats all five lookups, so a factory runs again only when its product is not
     * already in the instance list being searched.
     */
    override fun invoke(): SidLoginHandler {
        val holder = containerHolder
        // The log line is written before the lookup, so it appears even when the dependency then
        // turns out to be missing.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + ApiClient::class)
        // runCatching catches every Throwable from the block, so a failing getRegistry or factory
        // call and the DependencyNotFoundException thrown below all lead to the fallback in
        // getOrElse.
        val apiClient: ApiClient = kotlin.runCatching {
            val registryReference = DependencyResolver17.getRegistry(holder)
            // An existing ApiClient wins over the factory, and the factory for ApiClient::class
            // runs only when none is in the list. A non-null result is appended so that later
            // lookups in the same list find it. A factory returning null leaves findByType null,
            // which ends in the exception.
            val findByType = InstanceRegistry.getInstances(registryReference).firstOrNull { it is ApiClient }
                ?: InstanceRegistry.getFactories(registryReference)[ApiClient::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? ApiClient)
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
        }.getOrElse {
            // The fallback passes the holder as both arguments and searches the new reference the
            // same way. The exception thrown here is not caught and leaves invoke, with
            // describeClass of the Java class in place of the simple name.
            val registryReference = RegistryFactory.create(holder, holder)
            val findByType: Any? = InstanceRegistry.getInstances(registryReference).firstOrNull { it is ApiClient }
                ?: InstanceRegistry.getFactories(registryReference)[ApiClient::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? ApiClient)
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ApiClient::class.java))
        }
        // If ApiClient failed in both stages this point is never reached, while an ApiClient built
        // by a factory stays in the instance list.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + GeneralRamStorage::class)
        val ramStorage: GeneralRamStorage = kotlin.runCatching {
            val registryReference = DependencyResolver17.getRegistry(holder)
            val findByType = InstanceRegistry.getInstances(registryReference).firstOrNull { it is GeneralRamStorage }
                ?: InstanceRegistry.getFactories(registryReference)[GeneralRamStorage::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? GeneralRamStorage)
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))
        }.getOrElse {
            val registryReference = RegistryFactory.create(holder, holder)
            val findByType: Any? = InstanceRegistry.getInstances(registryReference).firstOrNull { it is GeneralRamStorage }
                ?: InstanceRegistry.getFactories(registryReference)[GeneralRamStorage::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? GeneralRamStorage)
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(GeneralRamStorage::class.java))
        }
        // For example, if the first registry has a SidUriCreator factory but no instance, the
        // first call runs the factory and stores the object. A second invoke on the same list
        // returns that stored object instead of building a new one.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + SidUriCreator::class)
        val uriCreator: SidUriCreator = kotlin.runCatching {
            val registryReference = DependencyResolver17.getRegistry(holder)
            val findByType = InstanceRegistry.getInstances(registryReference).firstOrNull { it is SidUriCreator }
                ?: InstanceRegistry.getFactories(registryReference)[SidUriCreator::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? SidUriCreator)
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidUriCreator::class.simpleName))
        }.getOrElse {
            val registryReference = RegistryFactory.create(holder, holder)
            val findByType: Any? = InstanceRegistry.getInstances(registryReference).firstOrNull { it is SidUriCreator }
                ?: InstanceRegistry.getFactories(registryReference)[SidUriCreator::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? SidUriCreator)
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidUriCreator::class.java))
        }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + ConfigInitializer::class)
        val configInitializer: ConfigInitializer = kotlin.runCatching {
            val registryReference = DependencyResolver17.getRegistry(holder)
            val findByType = InstanceRegistry.getInstances(registryReference).firstOrNull { it is ConfigInitializer }
                ?: InstanceRegistry.getFactories(registryReference)[ConfigInitializer::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? ConfigInitializer)
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigInitializer::class.simpleName))
        }.getOrElse {
            val registryReference = RegistryFactory.create(holder, holder)
            val findByType: Any? = InstanceRegistry.getInstances(registryReference).firstOrNull { it is ConfigInitializer }
                ?: InstanceRegistry.getFactories(registryReference)[ConfigInitializer::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? ConfigInitializer)
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigInitializer::class.java))
        }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + AuthAnalyticsReporter::class)
        val analyticsReporter: AuthAnalyticsReporter = kotlin.runCatching {
            val registryReference = DependencyResolver17.getRegistry(holder)
            val findByType = InstanceRegistry.getInstances(registryReference).firstOrNull { it is AuthAnalyticsReporter }
                ?: InstanceRegistry.getFactories(registryReference)[AuthAnalyticsReporter::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? AuthAnalyticsReporter)
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthAnalyticsReporter::class.simpleName))
        }.getOrElse {
            val registryReference = RegistryFactory.create(holder, holder)
            val findByType: Any? = InstanceRegistry.getInstances(registryReference).firstOrNull { it is AuthAnalyticsReporter }
                ?: InstanceRegistry.getFactories(registryReference)[AuthAnalyticsReporter::class]?.invoke()
                    ?.also { InstanceRegistry.getInstances(registryReference).add(it) }
            (findByType as? AuthAnalyticsReporter)
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthAnalyticsReporter::class.java))
        }
        // All five arguments are non-null here because every lookup either yields a value of the
        // checked type or throws.
        return SidLoginHandler(apiClient, ramStorage, uriCreator, configInitializer, analyticsReporter)
    }
}
