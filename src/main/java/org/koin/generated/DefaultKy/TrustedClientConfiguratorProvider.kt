/*
 * Resolves a LoggerRegistry and then a DependencyType from the container and builds a
 * TrustedClientConfigurator from them. Each lookup logs the request, then takes the first cached
 * instance of the wanted type or, failing that, runs the factory registered for the class and
 * caches its product. If anything in that lookup throws, the same search is repeated on a registry
 * from RegistryFactory.create; a failure there escapes invoke.
 */
package org.koin.generated.DefaultKy

internal class TrustedClientConfiguratorProvider(private val container: DependencyResolver17) :
  Function0<TrustedClientConfigurator> {
  override fun invoke(): TrustedClientConfigurator {
    val primaryOwner = container
    // Logged before resolving, so it appears even when the lookup fails.
    DiLogger2.log(
      "DI CONTAINER",
      "Запрошена зависимость с добавлением в контейнер" + " - " + LoggerRegistry::class
    )
    // runCatching catches any throwable, including one thrown by the factory itself, and routes it
    // to the fallback.
    val primaryResult =
      runCatching {
        val dependencies = primaryOwner.registry
        // The factory runs only when no instance is cached, and its product is added to instances
        // before the type check below, so it stays cached even if that check throws.
        val found =
          dependencies.instances.firstOrNull { it is LoggerRegistry }
            ?: (dependencies.factories[LoggerRegistry::class]?.invoke()
              ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(LoggerRegistry::class.simpleName)
              )).also { dependencies.instances.add(it) }
        found as? LoggerRegistry
          ?: throw DependencyNotFoundException(
            InstanceRegistry.notFoundMessage(LoggerRegistry::class.simpleName)
          )
      }
    // Falls back to the resolver's other container when the own one fails
    val primary =
      primaryResult
        .getOrElse {
          // The container is passed as both arguments; lookup errors here use
          // ClassKeys.describeClass for their message and are not caught.
          val dependencies = RegistryFactory.create(primaryOwner, primaryOwner)
          val found =
            dependencies.instances.firstOrNull { it is LoggerRegistry }
              ?: (dependencies.factories[LoggerRegistry::class]?.invoke()
                ?: throw DependencyNotFoundException(
                  ClassKeys.describeClass(LoggerRegistry::class.java)
                )).also { dependencies.instances.add(it) }
          found as? LoggerRegistry
            ?: throw DependencyNotFoundException(
              ClassKeys.describeClass(LoggerRegistry::class.java)
            )
        }
    val secondaryOwner = container
    DiLogger2.log(
      "DI CONTAINER",
      "Запрошена зависимость с добавлением в контейнер" + " - " + DependencyType::class
    )
    // Same cache, factory and fallback steps as above, for DependencyType.
    val secondaryResult =
      runCatching {
        val dependencies = secondaryOwner.registry
        val found =
          dependencies.instances.firstOrNull { it is DependencyType }
            ?: (dependencies.factories[DependencyType::class]?.invoke()
              ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(DependencyType::class.simpleName)
              )).also { dependencies.instances.add(it) }
        found as? DependencyType
          ?: throw DependencyNotFoundException(
            InstanceRegistry.notFoundMessage(DependencyType::class.simpleName)
          )
      }
    val secondary =
      secondaryResult
        .getOrElse {
          val dependencies = RegistryFactory.create(secondaryOwner, secondaryOwner)
          val found =
            dependencies.instances.firstOrNull { it is DependencyType }
              ?: (dependencies.factories[DependencyType::class]?.invoke()
                ?: throw DependencyNotFoundException(
                  ClassKeys.describeClass(DependencyType::class.java)
                )).also { dependencies.instances.add(it) }
          found as? DependencyType
            ?: throw DependencyNotFoundException(
              ClassKeys.describeClass(DependencyType::class.java)
            )
        }
    // Argument order matters: LoggerRegistry first, DependencyType second.
    return TrustedClientConfigurator(primary, secondary)
  }
}
