package org.koin.generated.DefaultKy

/** Builds the [ElkEventObserver] ([EventTracker2]) over the container's [EventStorage]. */
class EventTracker2Provider(private val container: DependencyResolver17) : () -> ElkEventObserver {
    override fun invoke(): ElkEventObserver = EventTracker2(container.get(EventStorage::class))
}
