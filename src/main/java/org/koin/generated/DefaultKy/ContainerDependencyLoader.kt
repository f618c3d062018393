/*
 * Builds an AuthDependencies2 from an InfoCardLongSubmitter and a UiStorage, resolved one after
 * the other. For each type it uses the registry that DependencyResolver17.getRegistry returns for
 * the container. It takes the first stored instance of that type, or else runs the factory keyed
 * by the class and stores the result in the registry's instances. If any step of that lookup
 * throws, the same lookup runs again on a registry from RegistryFactory.create, and a failure
 * there propagates out of invoke.
 */
package org.koin.generated.DefaultKy

/**
 * Запрашивает зависимости из контейнера; если поиск не удался, повторяет его в новом реестре.
 */
public class ContainerDependencyLoader(
    public val container: DependencyResolver17,
) : () -> AuthDependencies2 {
    public override operator fun invoke(): AuthDependencies2 {
        var _dependencies0: InfoCardLongSubmitter
        // The log entry is written before the lookup, so it appears even when both attempts fail.
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${InfoCardLongSubmitter::class}")
        try  {
          val registry = DependencyResolver17.getRegistry(container)
          // A factory result is added to instances before the type check, so an object of another
          // type stays stored even though the check then throws and sends control to the fallback.
          _dependencies0 = (registry.instances.firstOrNull {
              _dep ->
            _dep is InfoCardLongSubmitter
              } ?: (registry.factories.get(InfoCardLongSubmitter::class)?.invoke() ?: throw
              DependencyNotFoundException(InstanceRegistry.notFoundMessage(InfoCardLongSubmitter::class.simpleName)))
              .also { registry.instances.add(it) }) as? InfoCardLongSubmitter ?: throw
              DependencyNotFoundException(InstanceRegistry.notFoundMessage(InfoCardLongSubmitter::class.simpleName))
        } catch (e: Throwable) {
          val registry = RegistryFactory.create(container, container)
          _dependencies0 = (registry.instances.firstOrNull {
              _dep ->
            _dep is InfoCardLongSubmitter
              } ?: (registry.factories.get(InfoCardLongSubmitter::class)?.invoke() ?: throw
              DependencyNotFoundException(ClassKeys.describeClass(InfoCardLongSubmitter::class.java)))
              .also { registry.instances.add(it) }) as? InfoCardLongSubmitter ?: throw
              DependencyNotFoundException(ClassKeys.describeClass(InfoCardLongSubmitter::class.java))
        }
        var _dependencies1: UiStorage
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${UiStorage::class}")
        // This lookup starts again from getRegistry even if the previous type needed the fallback
        // registry.
        try  {
          val registry = DependencyResolver17.getRegistry(container)
          _dependencies1 = (registry.instances.firstOrNull {
              _dep ->
            _dep is UiStorage
              } ?: (registry.factories.get(UiStorage::class)?.invoke() ?: throw
              DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiStorage::class.simpleName)))
              .also { registry.instances.add(it) }) as? UiStorage ?: throw
              DependencyNotFoundException(InstanceRegistry.notFoundMessage(UiStorage::class.simpleName))
        } catch (e: Throwable) {
          val registry = RegistryFactory.create(container, container)
          _dependencies1 = (registry.instances.firstOrNull {
              _dep ->
            _dep is UiStorage
              } ?: (registry.factories.get(UiStorage::class)?.invoke() ?: throw
              DependencyNotFoundException(ClassKeys.describeClass(UiStorage::class.java)))
              .also { registry.instances.add(it) }) as? UiStorage ?: throw
              DependencyNotFoundException(ClassKeys.describeClass(UiStorage::class.java))
        }
        // The arguments are passed in resolution order: the submitter first, then the storage.
        return AuthDependencies2(
                _dependencies0,
                _dependencies1)
      }
  }
