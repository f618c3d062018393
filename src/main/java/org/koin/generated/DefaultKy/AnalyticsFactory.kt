package org.koin.generated.DefaultKy

/**
 * Builds [AnalyticsTracker] from the container's [AnalyticsTracker2] and [EventStorage] (each cached
 * in the container), each retried in the fallback registry when the container's own lookup fails.
 */
class AnalyticsFactory(private val container: DependencyResolver17) : () -> AnalyticsTracker {

    override fun invoke(): AnalyticsTracker {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AnalyticsTracker2::class}")
        val elkAnalytic = runCatching { container.get(AnalyticsTracker2::class) }
            .getOrElse { RegistryFactory.create(container, container).getOrCreate(AnalyticsTracker2::class) }
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${EventStorage::class}")
        val eventStorage = runCatching { container.get(EventStorage::class) }
            .getOrElse { RegistryFactory.create(container, container).getOrCreate(EventStorage::class) }
        return AnalyticsTracker(elkAnalytic, eventStorage)
    }
}
