package org.koin.generated.DefaultKy

class ElkEventTrackerProvider(
    val scope: DependencyResolver17,
) : Function0<ElkEventTracker> {
    override fun invoke(): ElkEventTracker {
        // Logs AnalyticsTracker2, the type actually resolved, not the ElkEventTracker being built.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - " + AnalyticsTracker2::class.toString())
        var e: Throwable? = null
        val resolved = try {
            val registry = DependencyResolver17.getRegistry(scope)
            val instances = InstanceRegistry.getInstances(registry)
            // An existing AnalyticsTracker2 instance wins; otherwise the registered factory builds
            // one and it is cached in the instance list so later lookups reuse it.
            val instance = instances.firstOrNull { it is AnalyticsTracker2 }
                ?: (InstanceRegistry.getFactories(registry)[AnalyticsTracker2::class]?.invoke()
                    ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AnalyticsTracker2::class.simpleName)))
                    .also { instances.add(it) }
            instance as? AnalyticsTracker2 ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AnalyticsTracker2::class.simpleName))
        } catch (it: Throwable) {
            // Any failure, including a missing factory or a wrong type, is kept rather than
            // rethrown, so the fallback registry gets a chance.
            e = it
            null
        }
        // Falls back to a freshly created registry when the scope's own registry cannot provide the dependency
        val result = if (e != null) {
            // Failures here are not caught and propagate to the caller.
            val fallbackRegistry = RegistryFactory.create(scope, scope)
            val fallbackInstances = InstanceRegistry.getInstances(fallbackRegistry)
            val fallbackInstance = fallbackInstances.firstOrNull { it is AnalyticsTracker2 }
                ?: (InstanceRegistry.getFactories(fallbackRegistry)[AnalyticsTracker2::class]?.invoke()
                    ?: throw DependencyNotFoundException(ClassKeys.describeClass(AnalyticsTracker2::class.java)))
                    .also { fallbackInstances.add(it) }
            fallbackInstance as? AnalyticsTracker2 ?: throw DependencyNotFoundException(ClassKeys.describeClass(AnalyticsTracker2::class.java))
        } else {
            // Safe only because resolved is non-null whenever no exception was recorded.
            resolved!!
        }
        return ElkEventTracker(result)
    }
}
