package org.koin.generated.DefaultKy

class DependencyPairResolver2(private val container: DependencyResolver17) :
  Function0<TrustedClientConfigurator> {
  override fun invoke(): TrustedClientConfigurator {
    val primaryOwner = container
    DiLogger2.log(
      "DI CONTAINER",
      "Запрошена зависимость с добавлением в контейнер" + " - " + PrimaryClientDependency::class
    )
    // A cached instance wins; otherwise the factory result is added to instances so later requests
    // reuse it.
    val primaryResult =
      runCatching {
        val dependencies = primaryOwner.dependencies
        val found =
          dependencies.instances.firstOrNull { it is PrimaryClientDependency }
            ?: (dependencies.factories[PrimaryClientDependency::class]?.invoke()
              ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(PrimaryClientDependency::class.simpleName)
              )).also { dependencies.instances.add(it) }
        // A factory registered under this key that returns another type also throws here, which
        // sends the lookup to the fallback container.
        found as? PrimaryClientDependency
          ?: throw DependencyNotFoundException(
            InstanceRegistry.notFoundMessage(PrimaryClientDependency::class.simpleName)
          )
      }
    // Falls back to the resolver's other container when the own one fails
    val primary =
      primaryResult
        .getOrElse {
          // Any failure from the first attempt, including a factory exception, leads here; a
          // second failure escapes this method unhandled.
          val dependencies = RegistryFactory.create(primaryOwner, primaryOwner)
          val found =
            dependencies.instances.firstOrNull { it is PrimaryClientDependency }
              ?: (dependencies.factories[PrimaryClientDependency::class]?.invoke()
                ?: throw DependencyNotFoundException(
                  ClassKeys.describeClass(PrimaryClientDependency::class.java)
                )).also { dependencies.instances.add(it) }
          found as? PrimaryClientDependency
            ?: throw DependencyNotFoundException(
              ClassKeys.describeClass(PrimaryClientDependency::class.java)
            )
        }
    // The secondary lookup runs only after the primary resolved, so a primary failure leaves the
    // secondary uncreated.
    val secondaryOwner = container
    DiLogger2.log(
      "DI CONTAINER",
      "Запрошена зависимость с добавлением в контейнер" + " - " + SecondaryClientDependency::class
    )
    val secondaryResult =
      runCatching {
        val dependencies = secondaryOwner.dependencies
        val found =
          dependencies.instances.firstOrNull { it is SecondaryClientDependency }
            ?: (dependencies.factories[SecondaryClientDependency::class]?.invoke()
              ?: throw DependencyNotFoundException(
                InstanceRegistry.notFoundMessage(SecondaryClientDependency::class.simpleName)
              )).also { dependencies.instances.add(it) }
        found as? SecondaryClientDependency
          ?: throw DependencyNotFoundException(
            InstanceRegistry.notFoundMessage(SecondaryClientDependency::class.simpleName)
          )
      }
    val secondary =
      secondaryResult
        .getOrElse {
          // The fallback reports a missing class with ClassKeys instead of the container's
          // not-found message.
          val dependencies = RegistryFactory.create(secondaryOwner, secondaryOwner)
          val found =
            dependencies.instances.firstOrNull { it is SecondaryClientDependency }
              ?: (dependencies.factories[SecondaryClientDependency::class]?.invoke()
                ?: throw DependencyNotFoundException(
                  ClassKeys.describeClass(SecondaryClientDependency::class.java)
                )).also { dependencies.instances.add(it) }
          found as? SecondaryClientDependency
            ?: throw DependencyNotFoundException(
              ClassKeys.describeClass(SecondaryClientDependency::class.java)
            )
        }
    // Both dependencies must resolve, from either container, before the configurator is built.
    return TrustedClientConfigurator(primary, secondary)
  }
}
