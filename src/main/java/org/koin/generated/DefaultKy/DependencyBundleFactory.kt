/*
 * Builds an AuthAnalyticsReporter on demand, as a no-argument function tied to a
 * DependencyResolver17 scope. Each call resolves an EventTracker, then a GeneralRamStorage, then
 * an ApiClient, logging before each one, and passes them to the reporter's constructor in that
 * order. Each lookup first searches the scope's registry. It reuses a held instance, or creates
 * one from a registered factory and stores it. Only after any failure does it repeat the same
 * search on a registry obtained from RegistryFactory.create.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

/**
 * Declared as a Lambda with arity 0 and as a Function0, so callers invoke it like a no-argument
 * lambda. Each call builds a new AuthAnalyticsReporter, although the dependencies inside it may be
 * reused instances.
 */
class DependencyBundleFactory(private val scope: DependencyResolver17) : Lambda<AuthAnalyticsReporter>(0), Function0<AuthAnalyticsReporter> {
	override operator fun invoke(): AuthAnalyticsReporter {
		val resolver: DependencyResolver17 = this.scope
		DiLogger2.log(
			tag = "DI CONTAINER",
			message = "Запрошена зависимость с добавлением в контейнер - ${EventTracker::class}",
		)
		// runCatching turns any exception from this attempt into a failed Result, so the fallback
		// below runs instead of the exception escaping. That includes exceptions from getRegistry,
		// from the factory call and from the not-found checks.
		var trackerResult: Result<EventTracker> = runCatching {
			val registry: InstanceRegistry = DependencyResolver17.getRegistry(resolver)
			val resolved: EventTracker = run lookup@{
				val instances = registry.instances
				var found: Any? = null
				var index: Int = 0
				val `size`: Int = instances.size
				// Linear scan that stops at the first element passing the type check. With
				// instances [apiClient, tracker, otherTracker], index ends at 1 and tracker is
				// chosen. Subtypes of EventTracker also match.
				while (true) {
					if (index >= `size`) {
						break
					}
					val element: Any? = instances[index]
					if (element is EventTracker) {
						found = element
						break
					}
					++index
				}
				if (found == null) {
					// Reached only when no held instance matches. A missing factory entry and a
					// factory that returns null both leave instance null, and both end in the
					// not-found exception.
					val `factory`: Function0<*>? = registry.factories[EventTracker::class] as Function0<*>?
					val `instance`: Any? = `factory`?.invoke()
					if (`instance` == null) {
						throw DependencyNotFoundException(
							message = InstanceRegistry.notFoundMessage(EventTracker::class.simpleName),
						)
					} else {
						// Appending the created instance means the next lookup in this registry
						// finds it in the scan and does not call the factory again.
						registry.instances += `instance`
						found = `instance`
					}
				}
				// A factory result of another type ends here in DependencyNotFoundException rather
				// than a ClassCastException, even though it has already been appended to
				// instances.
				found as? EventTracker
					?: throw DependencyNotFoundException(message = InstanceRegistry.notFoundMessage(EventTracker::class.simpleName))
			}
			resolved
		}
		// When the scope's own registry cannot supply the dependency, a freshly created registry is tried.
		val eventTracker: EventTracker = if (trackerResult.isFailure) {
			// The scope is passed as both arguments. The first attempt's exception is dropped. If
			// this lookup also fails, its DependencyNotFoundException leaves invoke uncaught, with
			// a message from ClassKeys.describeClass instead of InstanceRegistry.notFoundMessage.
			val fallbackRegistry: InstanceRegistry = RegistryFactory.create(this.scope, this.scope)
			val resolved: EventTracker = run lookup@{
				val instances = fallbackRegistry.instances
				var found: Any? = null
				var index: Int = 0
				val `size`: Int = instances.size
				while (true) {
					if (index >= `size`) {
						break
					}
					val element: Any? = instances[index]
					if (element is EventTracker) {
						found = element
						break
					}
					++index
				}
				if (found == null) {
					val `factory`: Function0<*>? = fallbackRegistry.factories[EventTracker::class] as Function0<*>?
					val `instance`: Any? = `factory`?.invoke()
					if (`instance` == null) {
						throw DependencyNotFoundException(
							message = ClassKeys.describeClass(EventTracker::class.java),
						)
					} else {
						fallbackRegistry.instances += `instance`
						found = `instance`
					}
				}
				found as? EventTracker
					?: throw DependencyNotFoundException(message = ClassKeys.describeClass(EventTracker::class.java))
			}
			resolved
		} else {
			// Reached only on success, so getOrThrow just returns the value here.
			trackerResult.getOrThrow()
		}
		// GeneralRamStorage is looked up only after the tracker was obtained from one of the two
		// registries. A tracker failure on both stops invoke before this log line.
		DiLogger2.log(
			tag = "DI CONTAINER",
			message = "Запрошена зависимость с добавлением в контейнер - ${GeneralRamStorage::class}",
		)
		// Same two-stage lookup as the tracker, keyed by GeneralRamStorage::class. getRegistry is
		// called again rather than reusing the registry value from the tracker lookup.
		var ramStorageResult: Result<GeneralRamStorage> = runCatching {
			val registry: InstanceRegistry = DependencyResolver17.getRegistry(resolver)
			val resolved: GeneralRamStorage = run lookup@{
				val instances = registry.instances
				var found: Any? = null
				var index: Int = 0
				val `size`: Int = instances.size
				while (true) {
					if (index >= `size`) {
						break
					}
					val element: Any? = instances[index]
					if (element is GeneralRamStorage) {
						found = element
						break
					}
					++index
				}
				if (found == null) {
					val `factory`: Function0<*>? = registry
						.factories[GeneralRamStorage::class] as Function0<*>?
					val `instance`: Any? = `factory`?.invoke()
					if (`instance` == null) {
						throw DependencyNotFoundException(
							message = InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName),
						)
					} else {
						registry.instances += `instance`
						found = `instance`
					}
				}
				found as? GeneralRamStorage
					?: throw DependencyNotFoundException(message = InstanceRegistry.notFoundMessage(GeneralRamStorage::class.simpleName))
			}
			resolved
		}
		val generalRamStorage: GeneralRamStorage = if (ramStorageResult.isFailure) {
			// RegistryFactory.create is called again here instead of reusing the value created for
			// the tracker's fallback.
			val fallbackRegistry: InstanceRegistry = RegistryFactory.create(this.scope, this.scope)
			val resolved: GeneralRamStorage = run lookup@{
				val instances = fallbackRegistry.instances
				var found: Any? = null
				var index: Int = 0
				val `size`: Int = instances.size
				while (true) {
					if (index >= `size`) {
						break
					}
					val element: Any? = instances[index]
					if (element is GeneralRamStorage) {
						found = element
						break
					}
					++index
				}
				if (found == null) {
					val `factory`: Function0<*>? = fallbackRegistry
						.factories[GeneralRamStorage::class] as Function0<*>?
					val `instance`: Any? = `factory`?.invoke()
					if (`instance` == null) {
						throw DependencyNotFoundException(
							message = ClassKeys.describeClass(GeneralRamStorage::class.java),
						)
					} else {
						fallbackRegistry.instances += `instance`
						found = `instance`
					}
				}
				found as? GeneralRamStorage
					?: throw DependencyNotFoundException(
						message = ClassKeys.describeClass(GeneralRamStorage::class.java),
					)
			}
			resolved
		} else {
			ramStorageResult.getOrThrow()
		}
		DiLogger2.log(
			tag = "DI CONTAINER",
			message = "Запрошена зависимость с добавлением в контейнер - ${ApiClient::class}",
		)
		// ApiClient is resolved last. Its lookup mirrors the two above, including storing a
		// factory result in whichever registry produced it.
		var apiClientResult: Result<ApiClient> = runCatching {
			val registry: InstanceRegistry = DependencyResolver17.getRegistry(resolver)
			val resolved: ApiClient = run lookup@{
				val instances = registry.instances
				var found: Any? = null
				var index: Int = 0
				val `size`: Int = instances.size
				while (true) {
					if (index >= `size`) {
						break
					}
					val element: Any? = instances[index]
					if (element is ApiClient) {
						found = element
						break
					}
					++index
				}
				if (found == null) {
					val `factory`: Function0<*>? = registry.factories[ApiClient::class] as Function0<*>?
					val `instance`: Any? = `factory`?.invoke()
					if (`instance` == null) {
						throw DependencyNotFoundException(
							message = InstanceRegistry.notFoundMessage(ApiClient::class.simpleName),
						)
					} else {
						registry.instances += `instance`
						found = `instance`
					}
				}
				found as? ApiClient
					?: throw DependencyNotFoundException(message = InstanceRegistry.notFoundMessage(ApiClient::class.simpleName))
			}
			resolved
		}
		val apiClient: ApiClient = if (apiClientResult.isFailure) {
			val fallbackRegistry: InstanceRegistry = RegistryFactory.create(this.scope, this.scope)
			val resolved: ApiClient = run lookup@{
				val instances = fallbackRegistry.instances
				var found: Any? = null
				var index: Int = 0
				val `size`: Int = instances.size
				while (true) {
					if (index >= `size`) {
						break
					}
					val element: Any? = instances[index]
					if (element is ApiClient) {
						found = element
						break
					}
					++index
				}
				if (found == null) {
					val `factory`: Function0<*>? = fallbackRegistry.factories[ApiClient::class] as Function0<*>?
					val `instance`: Any? = `factory`?.invoke()
					if (`instance` == null) {
						throw DependencyNotFoundException(
							message = ClassKeys.describeClass(ApiClient::class.java),
						)
					} else {
						fallbackRegistry.instances += `instance`
						found = `instance`
					}
				}
				found as? ApiClient
					?: throw DependencyNotFoundException(
						message = ClassKeys.describeClass(ApiClient::class.java),
					)
			}
			resolved
		} else {
			apiClientResult.getOrThrow()
		}
		// Arguments follow the resolution order: the tracker, the general storage, then the
		// ApiClient as authRamStorage.
		return AuthAnalyticsReporter(
			analyticCollector = eventTracker,
			generalRamStorage = generalRamStorage,
			authRamStorage = apiClient,
		)
	}
}
