package org.koin.generated.DefaultKy

class AuthFeaturesFactory(private val resolver: DependencyResolver17) : () -> AuthFeaturesHolder {
  override fun invoke(): AuthFeaturesHolder {
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${LoginLauncher::class}")
    // If the lookup in the current registry throws for any reason, a fresh registry from
    // RegistryFactory is tried instead.
    val loginLauncher = runCatching {
      resolver.registry.findOrCreate<LoginLauncher> {
        InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName)
      }
    }.getOrElse {
      RegistryFactory.create(resolver, resolver).findOrCreate<LoginLauncher> {
        ClassKeys.describeClass(LoginLauncher::class.java)
      }
    }
    return AuthFeaturesHolder(loginLauncher)
  }

  // Returns the stored instance of T, or creates one with the registered factory and stores it.
  private inline fun <reified T : Any> InstanceRegistry.findOrCreate(notFoundMessage: () -> String): T {
    // The first stored instance that is a T wins, so the factory runs only when none is stored
    // yet.
    val instance = instances.firstOrNull { it is T }
    if (instance != null) return instance as T
    val klazz = T::class
    val factory = factories[klazz]
    val newObject = factory?.invoke()
    if (newObject == null) throw DependencyNotFoundException(notFoundMessage())
    instances += newObject
    return newObject as? T ?: throw DependencyNotFoundException(notFoundMessage())
  }
}
