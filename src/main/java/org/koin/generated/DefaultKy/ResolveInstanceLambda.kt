/*
 * Builds an EventTracker around a ClickstreamEventSender resolved from the DI registry. It logs
 * the request, then searches the registry from getRegistry for a stored sender; when none exists
 * it runs the registered factory and caches the result. Any exception in that attempt, including a
 * missing factory, makes it repeat the lookup in the registry from RegistryFactory.create, whose
 * failures reach the caller.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class ResolveInstanceLambda(
    private val resolver: DependencyResolver17
) : Lambda<EventTracker>(0), Function0<EventTracker> {
    override fun invoke(): EventTracker {
        val key = "Запрошена зависимость с добавлением в контейнер - " + ClickstreamEventSender::class
        DiLogger2.log("DI CONTAINER", key, null, 12)
        // runCatching catches factory exceptions too, so a throwing factory in the first registry
        // still falls back to the second.
        val withRegistry = runCatching {
            val container = DependencyResolver17.getRegistry(resolver)
            // With duplicates, the earliest added ClickstreamEventSender is returned.
            val value = container.instances.firstOrNull { it is ClickstreamEventSender } ?: run {
                val factory = container.factories[ClickstreamEventSender::class]
                val instance = (factory as Function0<*>?)?.invoke()
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(ClickstreamEventSender::class.simpleName))
                // Stored so later resolutions reuse this sender rather than invoking the factory
                // again.
                container.instances.add(instance)
                instance
            }
            (value as? ClickstreamEventSender)
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(ClickstreamEventSender::class.simpleName))
        }
        // On failure the lookup is repeated in the registry returned by RegistryFactory.create.
        val dependency = withRegistry.getOrElse { _ ->
            val container = RegistryFactory.create(resolver, resolver)
            // This fallback reports not-found errors through ClassKeys.describeClass instead of
            // InstanceRegistry.notFoundMessage.
            val value = container.instances.firstOrNull { it is ClickstreamEventSender }
                ?: run {
                    val factory = container.factories[ClickstreamEventSender::class]
                    val instance =
                        (factory as Function0<*>?)?.invoke() ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(ClickstreamEventSender::class.java))
                    container.instances.add(instance)
                    instance
                }
            (value as? ClickstreamEventSender)
                ?: throw DependencyNotFoundException(
                    ClassKeys.describeClass(ClickstreamEventSender::class.java))
        }
        // Each call yields a fresh EventTracker, but the sender it wraps is shared through the
        // cached instance.
        return EventTracker(dependency)
    }
}
