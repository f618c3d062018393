/*
 * Builds a TrackerPair by resolving a ConfigService and then a LoggerService from the container's
 * registry. Each lookup first returns the first instance of the wanted type already held in the
 * registry. Otherwise it invokes the factory keyed by the class and caches the result. Any failure
 * in that lookup is swallowed by runCatching, and the same search is repeated on a registry from
 * RegistryFactory.create, where a failure propagates as DependencyNotFoundException.
 */
package org.koin.generated.DefaultKy

/**
 * Implemented as a Function0 so it can be stored and invoked as a no-argument factory.
 */
class OffersTrackerPairResolver(
  container: DependencyResolver17,
) : Function0<TrackerPair> {
  val container: DependencyResolver17 = container

  override fun invoke(): TrackerPair {
    val diConfigResult = run {
      val scope = container
      val k = ConfigService::class
      // Logged only on the primary path; the fallback below logs nothing.
      DiLogger2.log(
        "DI CONTAINER",
        "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " + k
      )
      // runCatching also catches exceptions thrown by the factory itself, so a throwing factory
      // leads to the fallback rather than to the caller.
      runCatching {
        val registry = DependencyResolver17.getRegistry(scope)
        var _inst: ConfigService? = null
        // When several instances match, the first in iteration order wins.
        for (it in InstanceRegistry.getInstances(registry)) {
          if (it is ConfigService) { _inst = it; break }
        }
        // A created instance is cached before its type is checked
        (_inst ?: (InstanceRegistry.getFactories(registry)[k]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) })
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(k.simpleName))) as? ConfigService
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(k.simpleName))
      }
    }
    // Falls back to a freshly created registry when the container lookup fails
    val diConfig = diConfigResult.getOrNull() ?: run {
      val k = ConfigService::class
      val registry = RegistryFactory.create(container, container)
      var _inst: ConfigService? = null
      for (it in InstanceRegistry.getInstances(registry)) {
        if (it is ConfigService) { _inst = it; break }
      }
      (_inst ?: (InstanceRegistry.getFactories(registry)[k]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) })
      ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigService::class.java))) as? ConfigService
      ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigService::class.java))
    }
    // LoggerService is only requested once ConfigService has resolved, so a failed ConfigService
    // fallback ends invoke before this point.
    val diLoggerServiceResult = run {
      val scope = container
      val k = LoggerService::class
      DiLogger2.log(
        "DI CONTAINER",
        "\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u044c \u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435\u043c \u0432 \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440 - " + k
      )
      runCatching {
        val registry = DependencyResolver17.getRegistry(scope)
        var _inst: LoggerService? = null
        for (it in InstanceRegistry.getInstances(registry)) {
          if (it is LoggerService) { _inst = it; break }
        }
        (_inst ?: (InstanceRegistry.getFactories(registry)[k]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) })
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(k.simpleName))) as? LoggerService
        ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(k.simpleName))
      }
    }
    val diLoggerService = diLoggerServiceResult.getOrNull() ?: run {
      val k = LoggerService::class
      // Failures here are not caught, so a missing or wrong-typed instance throws
      // DependencyNotFoundException to the caller.
      val registry = RegistryFactory.create(container, container)
      var _inst: LoggerService? = null
      for (it in InstanceRegistry.getInstances(registry)) {
        if (it is LoggerService) { _inst = it; break }
      }
      (_inst ?: (InstanceRegistry.getFactories(registry)[k]?.invoke()?.also { InstanceRegistry.getInstances(registry).add(it) })
      ?: throw DependencyNotFoundException(ClassKeys.describeClass(LoggerService::class.java))) as? LoggerService
      ?: throw DependencyNotFoundException(ClassKeys.describeClass(LoggerService::class.java))
    }
    // Both dependencies are non-null here, because any failure has already thrown.
    return TrackerPair(
      diConfig = diConfig, 
      diLoggerService = diLoggerService, 
    )
  }
}
