/*
 * Looks up LoginLauncher in the holder's registry and wraps it in SidAuthFeaturesHolder2. An
 * instance already in the registry is reused. Otherwise the factory keyed by LoginLauncher::class
 * is invoked, and its result is added to the instances so later calls find it. A missing factory
 * or a null result throws DependencyNotFoundException. Any throw repeats the lookup once on a
 * registry built by RegistryFactory.create, and a failure there is not caught.
 */
package org.koin.generated.DefaultKy

import org.koin.generated.DefaultKy.DependencyNotFoundException
import org.koin.generated.DefaultKy.DiLogger
import org.koin.generated.DefaultKy.LoginLauncher
import org.koin.generated.DefaultKy.SidAuthFeaturesHolder2

/**
 * Same resolution as the CoroutineScopes2 resolver, for LoginLauncher, wrapped in a new
 * SidAuthFeaturesHolder2 per call.
 */
internal class SecondaryDependencyResolver(private val dependencyHolder: DependencyResolver17) :
  () -> SidAuthFeaturesHolder2 {
  override fun invoke(): SidAuthFeaturesHolder2 {
    // Logs every request, including ones served from an already registered instance.
    DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${LoginLauncher::class}")
    return SidAuthFeaturesHolder2(
      try {
        // A factory result is added to the instances before the cast, so a wrong type is stored
        // and then triggers the fallback.
        dependencyHolder.registry.let {registry->
          (registry.instances.firstOrNull { it is LoginLauncher
          } ?: run { (registry.factories[LoginLauncher::class] as (() -> Any?)?)?.invoke() ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName)) }
            .also { registry.instances.add(it) }) as? LoginLauncher ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName))
        }
      } catch (_: Throwable) {
          // Fall back to a freshly created registry when the current one cannot provide the dependency
          RegistryFactory.create(dependencyHolder, dependencyHolder).let {registry->
            registry.instances.firstOrNull { it is LoginLauncher
            } ?: run { (registry.factories[LoginLauncher::class] as (() -> Any?)?)?.invoke() ?: throw DependencyNotFoundException(ClassKeys.describeClass(LoginLauncher::class.java)) }
              .also { registry.instances.add(it) }
          } as? LoginLauncher ?: throw DependencyNotFoundException(ClassKeys.describeClass(LoginLauncher::class.java))
      },
    )
  }
}
