/*
 * Builds a LoginBundle on demand, as a no-argument function tied to a DependencyResolver17 scope.
 * Each call logs the request, then resolves one LoginLauncher from the scope's registry. It reuses
 * the first held instance of that type, or creates one with the registered factory and stores it.
 * Any failure in that attempt triggers the same lookup on a registry from RegistryFactory.create.
 * The result is wrapped in a new LoginBundle.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class LoginBundleFactory(private val `scope`: DependencyResolver17) : Lambda<LoginBundle>(0),
    Function0<LoginBundle> {
  override fun invoke(): LoginBundle {
    val resolver: DependencyResolver17 = this.`scope`
    DiLogger2.log(tag = "DI CONTAINER", message = "Запрошена зависимость с добавлением в контейнер - ${LoginLauncher::class}")
    // Exceptions from getRegistry, the factory or the not-found checks become a failed Result
    // rather than escaping.
    var launcherResult: Result<LoginLauncher> = runCatching {
      val registry: InstanceRegistry = DependencyResolver17.getRegistry(resolver)
      val resolved: LoginLauncher = run lookup@ {
        val instances = registry.instances
        var found: Any? = null
        var index: Int = 0
        val `size`: Int = instances.size
        // With instances [otherBean, launcher], the loop stops at index 1. An empty list skips
        // straight to the factory.
        while (index < `size`) {
          val element: Any? = instances[index]
          if (element is LoginLauncher) {
            found = element
            break
          }
          index++
        }
        if (found == null) {
          val `factory`: Function0<Any?>? = registry.factories[LoginLauncher::class] as Function0<Any?>?
          val `instance`: Any? = `factory`?.invoke()
          if (`instance` == null) {
            throw DependencyNotFoundException(message = InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName))
          } else {
            // Stored so the next invoke against this registry finds the launcher in the scan
            // instead of calling the factory.
            registry.instances.plusAssign(`instance`)
            found = `instance`
          }
        }
        // A factory result that is not a LoginLauncher has already been stored, but still ends in
        // DependencyNotFoundException here.
        found as? LoginLauncher ?: throw
            DependencyNotFoundException(message = InstanceRegistry.notFoundMessage(LoginLauncher::class.simpleName))
      }
      resolved
    }
    // When the scope's own registry cannot supply the dependency, a freshly created registry is tried.
    val loginLauncher: LoginLauncher = if (launcherResult.isFailure) {
      val fallbackRegistry: InstanceRegistry =
          RegistryFactory.create(this.`scope`, this.`scope`)
      val resolved: LoginLauncher = run lookup@ {
        val instances = fallbackRegistry.instances
        var found: Any? = null
        var index: Int = 0
        val `size`: Int = instances.size
        while (index < `size`) {
          val element: Any? = instances[index]
          if (element is LoginLauncher) {
            found = element
            break
          }
          index++
        }
        if (found == null) {
          val `factory`: Function0<Any?>? = fallbackRegistry.factories[LoginLauncher::class] as Function0<Any?>?
          val `instance`: Any? = `factory`?.invoke()
          if (`instance` == null) {
            // If the fallback also fails, this exception leaves invoke and the first attempt's
            // failure is discarded.
            throw DependencyNotFoundException(message =
                ClassKeys.describeClass(LoginLauncher::class.java))
          } else {
            fallbackRegistry.instances.plusAssign(`instance`)
            found = `instance`
          }
        }
        found as? LoginLauncher ?: throw
            DependencyNotFoundException(message =
                ClassKeys.describeClass(LoginLauncher::class.java))
      }
      resolved
    } else {
      launcherResult.getOrThrow()
    }
    return LoginBundle(loginLauncher = loginLauncher)
  }
}
